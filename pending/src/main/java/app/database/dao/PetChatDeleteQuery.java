package app.database.dao;

import androidx.annotation.NonNull;

public final class PetChatDeleteQuery extends D0.v_2 {
    @Override
    @NonNull
    public final String b() {
        // Deletes every chat row of one pet; matching no rows is not an error.
        return "DELETE FROM pet_chats WHERE petId = ?";
    }

    public PetChatDeleteQuery(D0.q database) {
        super(database);
    }
}
