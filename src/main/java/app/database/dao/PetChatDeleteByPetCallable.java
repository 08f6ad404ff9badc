/*
 * Deletes all pet_chats rows for one petId, as the body of PetChatDaoImpl.deleteByPetId, using the
 * DAO's shared delete statement inside a transaction.
 */
package app.database.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class PetChatDeleteByPetCallable implements Callable {
    public final int petId;
    public final PetChatDaoImpl dao;

    public PetChatDeleteByPetCallable(PetChatDaoImpl petChatDaoImpl, int petId) {
        this.dao = petChatDaoImpl;
        this.petId = petId;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteQuery.acquire();
        // The pet id fills the single placeholder in the DELETE; a petId with no chats deletes
        // nothing and still returns Unit.
        statement.bindLong(1, this.petId);
        // The statement goes back through release() in finally, even if the transaction calls throw.
        try {
            this.dao.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the delete; a throw skips this
                // line, so endTransaction ends the transaction without committing.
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
