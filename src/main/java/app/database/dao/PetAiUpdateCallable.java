/*
 * Overwrites the editable columns of one petAi row, as the body of PetAiDaoImpl.updatePet. It
 * binds its five text values and the id to the shared PetAiUpdateQuery statement, runs it in a
 * transaction, and releases the statement afterwards. The row's id itself is never changed.
 */
package app.database.dao;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class PetAiUpdateCallable implements Callable {
    public final String animalBreed;
    public final String animalDOB;
    public final String animalName;
    public final String animalType;
    public final String imageUrl;
    public final int id;
    public final PetAiDaoImpl dao;

    public PetAiUpdateCallable(PetAiDaoImpl petAiDaoImpl, String imageUrl, String animalName, String animalDOB, String animalBreed, String animalType, int id) {
        this.dao = petAiDaoImpl;
        this.imageUrl = imageUrl;
        this.animalName = animalName;
        this.animalDOB = animalDOB;
        this.animalBreed = animalBreed;
        this.animalType = animalType;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.updateQuery.acquire();
        // Placeholder numbers follow the SET clause, not the field order: 1 imageUrl, 2
        // animalName, 3 animalDOB, 4 animalBreed, 5 animalType, 6 the WHERE id.
        statement.bindString(1, this.imageUrl);
        String str = this.animalName;
        // A null name, date of birth, breed or type is written as SQL NULL, which clears that
        // column.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        String str2 = this.animalDOB;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        String str3 = this.animalBreed;
        if (str3 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str3);
        }
        String str4 = this.animalType;
        if (str4 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str4);
        }
        statement.bindLong(6, this.id);
        // The statement goes back through release() in finally, whatever the transaction calls do.
        try {
            this.dao.__db.beginTransaction();
            try {
                // If no row has this id, nothing changes and Unit is still returned.
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the update runs without
                // throwing.
                this.dao.__db.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                this.dao.__db.endTransaction();
                return unit;
            } catch (Throwable th) {
                this.dao.__db.endTransaction();
                throw th;
            }
        } finally {
            this.dao.updateQuery.release(statement);
        }
    }
}
