package app.database.dao;

import D0.b_2;
import D0.f_2;
import D0.t_2;
import M9.i_2;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase_Impl;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel;

import ha.J_2;

public final class FavSoundDaoImpl implements FavSoundDao {
    public final ListConverter converter = new ListConverter();
    public final AnimalRoomDatabase_Impl __db;
    public final FavSoundInsertAdapter __insertionAdapterOfSoundsModel;
    public final FavSoundDeleteQuery deleteQuery;

    public FavSoundDaoImpl(@NonNull AnimalRoomDatabase_Impl animalRoomDatabase_Impl) {
        this.__db = animalRoomDatabase_Impl;
        this.__insertionAdapterOfSoundsModel = new FavSoundInsertAdapter(this, animalRoomDatabase_Impl);
        // The delete query object is created once and reused by every deleteByName call.
        this.deleteQuery = new FavSoundDeleteQuery(animalRoomDatabase_Impl);
    }

    @Override
    public final Object insert(SoundsModel soundsModel, i_2 continuation) {
        // Each insert gets its own callable that holds the sound to write.
        return f_2.b(this.__db, new FavSoundInsertCallable(this, soundsModel), continuation);
    }

    @Override
    public final Object deleteByName(String str, i_2 continuation) {
        return f_2.b(this.__db, new FavSoundDeleteByNameCallable(this, str), continuation);
    }

    @Override
    public final Object isFavSound(String str, i_2 continuation) {
        // A fresh query is built on every call, because FavSoundExistsCallable releases it after
        // one run.
        t_2 query = t_2.d(1, "SELECT EXISTS(SELECT * FROM favsounds WHERE name = ?)");
        // A null name takes U(1), and the EXISTS result is then 0.
        if (str == null) {
            query.U(1);
        } else {
            query.s(1, str);
        }
        return f_2.a(this.__db, new CancellationSignal(), new FavSoundExistsCallable(this, query), continuation);
    }

    @Override
    public final J_2 getAllFavSounds() {
        // One query object serves every emission of the returned flow;
        // FavSoundListCallable.finalize releases it.
        return new J_2<>(new b_2(this.__db, new String[]{"favsounds"}, new FavSoundListCallable(this, t_2.d(0, "SELECT * FROM favsounds")), null));
    }
}
