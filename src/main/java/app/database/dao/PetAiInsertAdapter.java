/*
 * Defines how a PetAiRoomDB is written into petAi: the INSERT OR REPLACE text and the binding of
 * its six fields to the placeholders, used by PetAiDaoImpl's insertion adapter.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;

public final class PetAiInsertAdapter extends EntityInsertionAdapter {
    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, while any other id is written as given; OR
        // REPLACE replaces a conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `petAi` (`id`,`imageUrl`,`animalType`,`animalName`,`animalDOB`,`animalBreed`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        PetAiRoomDB pet = (PetAiRoomDB) entity;
        statement.bindLong(1, pet.getId());
        // The value from getAnimalImage goes into the imageUrl column, and every string field
        // binds NULL when its getter returns null.
        if (pet.getAnimalImage() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, pet.getAnimalImage());
        }
        if (pet.getAnimalType() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, pet.getAnimalType());
        }
        if (pet.getAnimalName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, pet.getAnimalName());
        }
        if (pet.getAnimalDOB() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, pet.getAnimalDOB());
        }
        if (pet.getAnimalBreed() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, pet.getAnimalBreed());
        }
    }

    public PetAiInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }
}
