package app.database.dao;

import D0.t_2;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class FavSoundExistsCallable implements Callable {
    public final t_2 statement;
    public final FavSoundDaoImpl dao;

    public FavSoundExistsCallable(FavSoundDaoImpl favSoundDaoImpl, t_2 query) {
        this.dao = favSoundDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        Cursor cursor = this.dao.__db.m(this.statement, null);
        try {
            // Stays null when there is no row or the value is NULL.
            Boolean exists = null;
            if (cursor.moveToFirst()) {
                // Column 0 holds the value of SELECT EXISTS, which SQLite reports as 0 or 1.
                Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                if (value != null) {
                    exists = Boolean.valueOf(value.intValue() != 0);
                }
            }
            return exists;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
