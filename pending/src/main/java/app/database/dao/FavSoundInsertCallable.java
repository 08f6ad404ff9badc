package app.database.dao;

import G9.C_2;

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
        this.dao.__db.c();
        try {
            this.dao.__insertionAdapterOfSoundsModel.e(this.sound);
            this.dao.__db.n();
            C_2 unit = C_2.a;
            this.dao.__db.j();
            return unit;
        } catch (Throwable th) {
            this.dao.__db.j();
            // The original throwable is rethrown after j(), so callers see the failure itself.
            throw th;
        }
    }
}
