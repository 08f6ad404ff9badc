package app.database.dao;

import D0.b_2;
import D0.f_2;
import D0.t_2;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase_Impl;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;

import petprofile.actions.PermissionBottomSheetDialogFragment;
import petprofile.actions.SavePetCoroutine;
import petprofile.actions.UpdatePetCallback;

import ha.J_2;

public final class PetAiDaoImpl implements PetAiDao2 {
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
    public final Object findById(int i, PetFindCallback petFindCallback) {
        // The id is bound at once as a long; the query is released inside the callable.
        t_2 query = t_2.d(1, " SELECT * FROM petAi WHERE id = ?");
        query.x(1, i);
        return f_2.a(this.__db, new CancellationSignal(), new PetAiFindByIdCallable(this, query), petFindCallback);
    }

    @Override
    public final J_2 getAllPets() {
        // One query object serves every emission of the flow; PetAiListCallable.finalize releases
        // it.
        return new J_2<>(new b_2(this.__db, new String[]{"petAi"}, new PetAiListCallable(this, t_2.d(0, "SELECT * FROM petAi")), null));
    }

    @Override
    public final Object updatePet(int i, String animalType, String animalName, String animalDOB, String animalBreed, String imageUrl, UpdatePetCallback updatePetCallback) {
        // Arguments are reordered to fit the callable's constructor, which takes imageUrl first
        // and id last.
        return f_2.b(this.__db, new PetAiUpdateCallable(this, imageUrl, animalName, animalDOB, animalBreed, animalType, i), updatePetCallback);
    }

    @Override
    public final Object insertPet(PetAiRoomDB petAiRoomDB, SavePetCoroutine savePetCoroutine) {
        // PetAiDeleteCallable does the insert-or-replace despite its name.
        return f_2.b(this.__db, new PetAiDeleteCallable(this, petAiRoomDB), savePetCoroutine);
    }

    @Override
    public final Object deletePetById(Integer num, PermissionBottomSheetDialogFragment permissionBottomSheetDialogFragment) {
        // A null num makes the callable throw when it runs.
        return f_2.b(this.__db, new PetAiDeleteByIdCallable(this, num), permissionBottomSheetDialogFragment);
    }
}
