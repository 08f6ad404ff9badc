/*
 * Supplies the reusable UPDATE that rewrites a petAi row's image, name, date of birth, breed and
 * type by id; PetAiUpdateCallable binds it.
 */
package app.database.dao;

import androidx.annotation.NonNull;

public final class PetAiUpdateQuery extends androidx.room.SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE petAi SET imageUrl = ?, animalName = ?, animalDOB = ?, animalBreed = ? , animalType = ? WHERE id = ?";
    }

    public PetAiUpdateQuery(androidx.room.RoomDatabase database) {
        super(database);
    }
}
