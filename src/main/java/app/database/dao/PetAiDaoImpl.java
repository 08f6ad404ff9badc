/*
 * Gives coroutine access to the petAi table: lookup by id, a Flow of all rows, an update of a
 * row's columns by id, an insert, and a delete by id. Writes go through CoroutinesRoom.execute
 * with the transaction flag set and are delegated to Callables that use this object's shared
 * database, insertion adapter and update and delete statements. Reads acquire a fresh
 * RoomSQLiteQuery each call and pass a CancellationSignal.
 */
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

    public PetAiDaoImpl(@NonNull AnimalRoomDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfPetAiRoomDB = new PetAiInsertAdapter(database);
        this.updateQuery = new PetAiUpdateQuery(database);
        this.deleteQuery = new PetAiDeleteQuery(database);
    }

    @Override
    public final Object findById(int id, Continuation continuation) {
        // This query is released by PetAiFindByIdCallable after it reads, so it is acquired anew
        // on every call.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(" SELECT * FROM petAi WHERE id = ?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PetAiFindByIdCallable(this, query), continuation);
    }

    @Override
    public final Flow getAllPets() {
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"petAi"}, new PetAiListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM petAi", 0)));
    }

    @Override
    public final Object updatePet(int id, String animalType, String animalName, String animalDOB, String animalBreed, String imageUrl, Continuation continuation) {
        // Arguments go in the order imageUrl, animalName, animalDOB, animalBreed, animalType, id,
        // which follows the callable's constructor, not this method's parameter order.
        return CoroutinesRoom.execute(this.__db, true, new PetAiUpdateCallable(this, imageUrl, animalName, animalDOB, animalBreed, animalType, id), continuation);
    }

    @Override
    public final Object insertPet(PetAiRoomDB petAiRoomDB, Continuation continuation) {
        // PetAiDeleteCallable performs the insert here: it passes petAiRoomDB to the insertion
        // adapter inside a transaction.
        return CoroutinesRoom.execute(this.__db, true, new PetAiDeleteCallable(this, petAiRoomDB), continuation);
    }

    @Override
    public final Object deletePetById(Integer id, Continuation continuation) {
        // A null id makes the callable throw when it runs.
        return CoroutinesRoom.execute(this.__db, true, new PetAiDeleteByIdCallable(this, id), continuation);
    }
}
