/*
 * Deletes the petAi row with the given id, as the body of PetAiDaoImpl.deletePetById, using the
 * DAO's shared delete statement inside a transaction.
 */
package app.database.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class PetAiDeleteByIdCallable implements Callable {
    public final Integer id;
    public final PetAiDaoImpl dao;

    public PetAiDeleteByIdCallable(PetAiDaoImpl petAiDaoImpl, Integer id) {
        this.dao = petAiDaoImpl;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteQuery.acquire();
        // The id is unboxed to fill the single placeholder; an id with no matching row deletes
        // nothing and still returns Unit.
        statement.bindLong(1, this.id.intValue());
        // release(statement) in finally returns the statement even if executeUpdateDelete() throws.
        try {
            this.dao.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the delete; on failure it ends
                // without that mark and the throwable is rethrown.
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
