/*
 * Reads at most one petAi row for PetAiDaoImpl.findById, returning a PetAiRoomDB, or null when no
 * row matches. It resolves six column indices by name, builds the object from the first row only,
 * and then closes the cursor and releases the query in finally, so the query it was given must not
 * be used again.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.annotation.Nullable;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;

import java.util.concurrent.Callable;

public final class PetAiFindByIdCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final PetAiDaoImpl dao;

    public PetAiFindByIdCallable(PetAiDaoImpl petAiDaoImpl, RoomSQLiteQuery query) {
        this.dao = petAiDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public final Object call() throws Exception {
        Cursor cursor = this.dao.__db.query(this.statement, null);
        try {
            // Column indices are resolved even when the result is empty.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            int animalTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalType");
            int animalNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalName");
            int animalDOBIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalDOB");
            int animalBreedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalBreed");
            PetAiRoomDB petAiRoomDB = null;
            // Only the first row is read; an empty result skips this block and leaves petAiRoomDB
            // null.
            if (cursor.moveToFirst()) {
                // Each text column that is NULL becomes a null argument, and id is read with
                // getInt; the argument order is id, imageUrl, animalType, animalName, animalDOB,
                // animalBreed.
                petAiRoomDB = new PetAiRoomDB(cursor.getInt(idIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex), cursor.isNull(animalTypeIndex) ? null : cursor.getString(animalTypeIndex), cursor.isNull(animalNameIndex) ? null : cursor.getString(animalNameIndex), cursor.isNull(animalDOBIndex) ? null : cursor.getString(animalDOBIndex), cursor.isNull(animalBreedIndex) ? null : cursor.getString(animalBreedIndex));
            }
            return petAiRoomDB;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
