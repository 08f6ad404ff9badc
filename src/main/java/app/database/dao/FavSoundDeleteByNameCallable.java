/*
 * Deletes every favsounds row whose name equals the given name, as the body of
 * FavSoundDaoImpl.deleteByName. It borrows the DAO's shared delete statement, binds the name to
 * its single placeholder, and runs it in a transaction that is committed only if
 * executeUpdateDelete returns without throwing.
 */
package app.database.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class FavSoundDeleteByNameCallable implements Callable {
    public final String name;
    public final FavSoundDaoImpl dao;

    public FavSoundDeleteByNameCallable(FavSoundDaoImpl favSoundDaoImpl, String name) {
        this.dao = favSoundDaoImpl;
        this.name = name;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        // The statement comes from the DAO's shared FavSoundDeleteQuery, so it must be bound and
        // executed before it is handed back.
        SupportSQLiteStatement statement = this.dao.deleteQuery.acquire();
        String str = this.name;
        // A null name takes bindNull(1) instead of bindString(1).
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The finally block hands the statement back through release() even when beginTransaction(), executeUpdateDelete() or endTransaction() throws.
        try {
            this.dao.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the delete runs; if it throws,
                // endTransaction in catch ends it without that mark and the throwable propagates.
                this.dao.__db.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                this.dao.__db.endTransaction();
                return unit;
            } catch (Throwable th) {
                this.dao.__db.endTransaction();
                throw th;
            }
        } finally {
            this.dao.deleteQuery.release(statement);
        }
    }
}
