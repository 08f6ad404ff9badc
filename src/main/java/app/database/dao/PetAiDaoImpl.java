package app.database.dao;

import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase_Impl;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;


import kotlinx.coroutines.flow.Flow;

public final class PetAiDaoImpl implements PetAiDao {
    public final AnimalRoomDatabase_Impl __db;
    public final PetAiInsertAdapter __insertionAdapterOfPetAiRoomDB;
    public final PetAiUpdateQuery updateQuery;
    public final PetAiDeleteQuery deleteQuery;

    public PetAiDaoImpl(@NonNull AnimalRoomDatabase_Impl animalRoomDatabase_Impl) {
        this.__db = animalRoomDatabase_Impl;
        this.__insertionAdapterOfPetAiRoomDB = new PetAiInsertAdapter(animalRoomDatabase_Impl);
        this.updateQuery = new PetAiUpdateQuery(animalRoomDatabase_Impl);
        this.deleteQuery = new PetAiDeleteQuery(animalRoomDatabase_Impl);
    }

    @Override
    public final Object findById(int i, Continuation petFindCallback) {
        // The id is bound at once as a long; the query is released inside the callable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(" SELECT * FROM petAi WHERE id = ?", 1);
        query.bindLong(1, i);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PetAiFindByIdCallable(this, query), petFindCallback);
    }

    @Override
    public final Flow getAllPets() {
        // One query object serves every emission of the flow; PetAiListCallable.finalize releases
        // it.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"petAi"}, new PetAiListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM petAi", 0)));
    }

    @Override
    public final Object updatePet(int i, String animalType, String animalName, String animalDOB, String animalBreed, String imageUrl, Continuation updatePetCallback) {
        // Arguments are reordered to fit the callable's constructor, which takes imageUrl first
        // and id last.
        return CoroutinesRoom.execute(this.__db, true, new PetAiUpdateCallable(this, imageUrl, animalName, animalDOB, animalBreed, animalType, i), updatePetCallback);
    }

    @Override
    public final Object insertPet(PetAiRoomDB petAiRoomDB, Continuation savePetCoroutine) {
        // PetAiDeleteCallable does the insert-or-replace despite its name.
        return CoroutinesRoom.execute(this.__db, true, new PetAiDeleteCallable(this, petAiRoomDB), savePetCoroutine);
    }

    @Override
    public final Object deletePetById(Integer num, Continuation permissionBottomSheetDialogFragment) {
        // A null num makes the callable throw when it runs.
        return CoroutinesRoom.execute(this.__db, true, new PetAiDeleteByIdCallable(this, num), permissionBottomSheetDialogFragment);
    }
}
