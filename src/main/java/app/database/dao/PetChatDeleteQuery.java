/*
 * Supplies the reusable statement that deletes every pet_chats row for a petId;
 * PetChatDeleteByPetCallable binds it.
 */
package app.database.dao;

import androidx.annotation.NonNull;

public final class PetChatDeleteQuery extends androidx.room.SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM pet_chats WHERE petId = ?";
    }

    public PetChatDeleteQuery(androidx.room.RoomDatabase database) {
        super(database);
    }
}
