/*
 * Supplies the reusable statement that deletes a petAi row by id; PetAiDeleteByIdCallable binds
 * its one placeholder.
 */
package app.database.dao;

import androidx.annotation.NonNull;

public final class PetAiDeleteQuery extends androidx.room.SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "Delete from petAi where id = ?";
    }

    public PetAiDeleteQuery(androidx.room.RoomDatabase database) {
        super(database);
    }
}
