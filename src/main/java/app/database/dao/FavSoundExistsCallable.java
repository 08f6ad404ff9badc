/*
 * Runs the existence query built by FavSoundDaoImpl.isFavSound and turns its single 0/1 column
 * into a Boolean.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class FavSoundExistsCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final FavSoundDaoImpl dao;

    public FavSoundExistsCallable(FavSoundDaoImpl favSoundDaoImpl, RoomSQLiteQuery query) {
        this.dao = favSoundDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        Cursor cursor = this.dao.__db.query(this.statement, null);
        try {
            // Stays null when there is no row or the value is NULL.
            Boolean exists = null;
            if (cursor.moveToFirst()) {
                Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                if (value != null) {
                    // Any nonzero value maps to true, so an EXISTS result of 1 gives TRUE and 0
                    // gives FALSE.
                    exists = Boolean.valueOf(value.intValue() != 0);
                }
            }
            return exists;
        } finally {
            // The query is released here after the cursor closes, which is why each isFavSound
            // call acquires its own query.
            cursor.close();
            this.statement.release();
        }
    }
}
