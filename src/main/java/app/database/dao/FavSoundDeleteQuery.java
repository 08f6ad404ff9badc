/*
 * Supplies the reusable statement that removes favsounds rows by name;
 * FavSoundDeleteByNameCallable binds its single placeholder.
 */
package app.database.dao;

import androidx.annotation.NonNull;

public final class FavSoundDeleteQuery extends androidx.room.SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "Delete from favsounds where favsounds.name = ?";
    }

    public FavSoundDeleteQuery(androidx.room.RoomDatabase database) {
        super(database);
    }
}
