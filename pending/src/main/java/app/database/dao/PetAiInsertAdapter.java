package app.database.dao;

import D0.j_2;
import H0.f_2;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB;

public final class PetAiInsertAdapter extends j_2 {
    @Override
    @NonNull
    public final String b() {
        // nullif binds NULL in place of an id of 0; OR REPLACE overwrites an existing row with the
        // same key.
        return "INSERT OR REPLACE INTO `petAi` (`id`,`imageUrl`,`animalType`,`animalName`,`animalDOB`,`animalBreed`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void d(@NonNull f_2 statement, @NonNull Object entity) {
        PetAiRoomDB pet = (PetAiRoomDB) entity;
        // The id is bound as-is; only the SQL turns 0 into NULL.
        statement.x(1, pet.getId());
        if (pet.getAnimalImage() == null) {
            statement.U(2);
        } else {
            statement.s(2, pet.getAnimalImage());
        }
        if (pet.getAnimalType() == null) {
            statement.U(3);
        } else {
            statement.s(3, pet.getAnimalType());
        }
        if (pet.getAnimalName() == null) {
            statement.U(4);
        } else {
            statement.s(4, pet.getAnimalName());
        }
        if (pet.getAnimalDOB() == null) {
            statement.U(5);
        } else {
            statement.s(5, pet.getAnimalDOB());
        }
        if (pet.getAnimalBreed() == null) {
            statement.U(6);
        } else {
            statement.s(6, pet.getAnimalBreed());
        }
    }

    public PetAiInsertAdapter(D0.q database) {
        super(database);
    }
}
