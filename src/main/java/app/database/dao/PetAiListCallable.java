/*
 * Reads every petAi row into a list of PetAiRoomDB for the Flow returned by
 * PetAiDaoImpl.getAllPets. Each run uses the shared query, resolves the six column indices by
 * name, maps each row so that NULL text columns become null, and closes its cursor. The query
 * itself is kept until finalize.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.annotation.Nullable;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PetAiListCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final PetAiDaoImpl dao;

    public PetAiListCallable(PetAiDaoImpl petAiDaoImpl, RoomSQLiteQuery query) {
        this.dao = petAiDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public final Object call() throws Exception {
        Cursor cursor = this.dao.__db.query(this.statement, null);
        try {
            // A missing column makes getColumnIndexOrThrow throw and fail the read, so these names
            // must match the petAi table.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            int animalTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalType");
            int animalNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalName");
            int animalDOBIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalDOB");
            int animalBreedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animalBreed");
            // The list is presized from getCount; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String animalBreed = null;
                String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                String animalType = cursor.isNull(animalTypeIndex) ? null : cursor.getString(animalTypeIndex);
                String animalName = cursor.isNull(animalNameIndex) ? null : cursor.getString(animalNameIndex);
                String animalDOB = cursor.isNull(animalDOBIndex) ? null : cursor.getString(animalDOBIndex);
                if (!cursor.isNull(animalBreedIndex)) {
                    animalBreed = cursor.getString(animalBreedIndex);
                }
                // The constructor takes id, imageUrl, animalType, animalName, animalDOB,
                // animalBreed, the same order in which PetAiInsertAdapter binds the fields.
                arrayList.add(new PetAiRoomDB(id, imageUrl, animalType, animalName, animalDOB, animalBreed));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query is shared by every run of the flow, so it is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
