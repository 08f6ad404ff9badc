package app.database.dao;

import kotlin.Unit;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;

import java.util.concurrent.Callable;

public final class PetAiDeleteCallable implements Callable {
    /**
     * Used by insertPet: it runs the insert adapter, not the delete query.
     */
    public final PetAiRoomDB pet;
    public final PetAiDaoImpl dao;

    public PetAiDeleteCallable(PetAiDaoImpl petAiDaoImpl, PetAiRoomDB petAiRoomDB) {
        this.dao = petAiDaoImpl;
        this.pet = petAiRoomDB;
    }

    // Inserts (or replaces) the pet inside a transaction.
    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        // endTransaction() is reached on both paths, and setTransactionSuccessful() only after the insert succeeds.
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfPetAiRoomDB.insert(this.pet);
            this.dao.__db.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            this.dao.__db.endTransaction();
            return unit;
        } catch (Throwable th) {
            this.dao.__db.endTransaction();
            throw th;
        }
    }
}
