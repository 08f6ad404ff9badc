package app.database.dao;

import androidx.annotation.NonNull;

public final class PetAiDeleteQuery extends D0.v_2 {
    @Override
    @NonNull
    public final String b() {
        // Removes at most the rows with this id; no match is not an error.
        return "Delete from petAi where id = ?";
    }

    public PetAiDeleteQuery(D0.q database) {
        super(database);
    }
}
