/*
 * Gives coroutine access to the favsounds table: insert and delete-by-name run through
 * CoroutinesRoom.execute with the transaction flag set, an existence check runs a one-parameter
 * SELECT EXISTS query with a CancellationSignal, and the full table is exposed as a Flow. Each
 * operation hands its work to a separate Callable that reads this object's shared fields (__db,
 * the insertion adapter, the delete statement), so the constructor must set them before any call.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase_Impl;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel;

import kotlinx.coroutines.flow.Flow;

public final class FavSoundDaoImpl implements FavSoundDao {
    public final ListConverter converter = new ListConverter();
    public final AnimalRoomDatabase_Impl __db;
    public final FavSoundInsertAdapter __insertionAdapterOfSoundsModel;
    public final FavSoundDeleteQuery deleteQuery;

    public FavSoundDaoImpl(@NonNull AnimalRoomDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfSoundsModel = new FavSoundInsertAdapter(this, database);
        this.deleteQuery = new FavSoundDeleteQuery(database);
    }

    @Override
    public final Object insert(SoundsModel soundsModel, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new FavSoundInsertCallable(this, soundsModel), continuation);
    }

    @Override
    public final Object deleteByName(String name, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new FavSoundDeleteByNameCallable(this, name), continuation);
    }

    @Override
    public final Object isFavSound(String name, Continuation continuation) {
        // The query is acquired and bound here, but FavSoundExistsCallable releases it after
        // reading, so a fresh query is acquired on every call and must not be reused once handed
        // over.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM favsounds WHERE name = ?)", 1);
        // A null name takes bindNull(1), and the EXISTS result is then 0.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new FavSoundExistsCallable(this, query), continuation);
    }

    @Override
    public final Flow getAllFavSounds() {
        // createFlow re-runs FavSoundListCallable whenever the favsounds table changes, and that
        // single acquired query serves every run for the flow's lifetime.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"favsounds"}, new FavSoundListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM favsounds", 0)));
    }
}
