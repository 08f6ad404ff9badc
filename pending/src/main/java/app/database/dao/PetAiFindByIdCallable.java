package app.database.dao;

import D0.t_2;
import F0.a_2;

import android.database.Cursor;

import androidx.annotation.Nullable;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;

import java.util.concurrent.Callable;

public final class PetAiFindByIdCallable implements Callable {
    public final t_2 statement;
    public final PetAiDaoImpl dao;

    public PetAiFindByIdCallable(PetAiDaoImpl petAiDaoImpl, t_2 query) {
        this.dao = petAiDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public final Object call() throws Exception {
        Cursor cursor = this.dao.__db.m(this.statement, null);
        try {
            // Column indices are resolved even when the result is empty.
            int idIndex = a_2.a(cursor, "id");
            int imageUrlIndex = a_2.a(cursor, "imageUrl");
            int animalTypeIndex = a_2.a(cursor, "animalType");
            int animalNameIndex = a_2.a(cursor, "animalName");
            int animalDOBIndex = a_2.a(cursor, "animalDOB");
            int animalBreedIndex = a_2.a(cursor, "animalBreed");
            PetAiRoomDB petAiRoomDB = null;
            // Only the first row is used; no match returns null.
            if (cursor.moveToFirst()) {
                petAiRoomDB = new PetAiRoomDB(cursor.getInt(idIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex), cursor.isNull(animalTypeIndex) ? null : cursor.getString(animalTypeIndex), cursor.isNull(animalNameIndex) ? null : cursor.getString(animalNameIndex), cursor.isNull(animalDOBIndex) ? null : cursor.getString(animalDOBIndex), cursor.isNull(animalBreedIndex) ? null : cursor.getString(animalBreedIndex));
            }
            return petAiRoomDB;
        } finally {
            cursor.close();
            // The query is released after the cursor is closed, on both success and failure.
            this.statement.release();
        }
    }
}
