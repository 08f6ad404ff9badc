/*
 * Inserts one SoundsModel through the DAO's insertion adapter inside a transaction, as the body of
 * FavSoundDaoImpl.insert, and returns Unit on success.
 */
package app.database.dao;

import kotlin.Unit;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel;

import java.util.concurrent.Callable;

public final class FavSoundInsertCallable implements Callable {
    public final SoundsModel sound;
    public final FavSoundDaoImpl dao;

    public FavSoundInsertCallable(FavSoundDaoImpl favSoundDaoImpl, SoundsModel soundsModel) {
        this.dao = favSoundDaoImpl;
        this.sound = soundsModel;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfSoundsModel.insert(this.sound);
            // Marked successful only after insert returns, so an insert that throws skips this
            // line and endTransaction in catch ends the transaction without committing it.
            this.dao.__db.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            this.dao.__db.endTransaction();
            return unit;
        } catch (Throwable th) {
            this.dao.__db.endTransaction();
            // The original throwable is rethrown after endTransaction(), so callers see the failure itself.
            throw th;
        }
    }
}
