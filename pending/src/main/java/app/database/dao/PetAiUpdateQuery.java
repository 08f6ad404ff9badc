package app.database.dao;

import androidx.annotation.NonNull;

public final class PetAiUpdateQuery extends D0.v_2 {
    @Override
    @NonNull
    public final String b() {
        // Placeholder order is imageUrl, animalName, animalDOB, animalBreed, animalType, id, which
        // differs from the insert column order.
        return "UPDATE petAi SET imageUrl = ?, animalName = ?, animalDOB = ?, animalBreed = ? , animalType = ? WHERE id = ?";
    }

    public PetAiUpdateQuery(D0.q database) {
        super(database);
    }
}
