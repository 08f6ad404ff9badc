/*
 * Defines how a ChatConversation is written into pet_chats: the INSERT OR REPLACE text and the
 * binding of its six fields, used by PetChatDaoImpl's insertion adapter.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

import chat.ChatConversation;

public final class PetChatInsertAdapter extends EntityInsertionAdapter {
    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) makes a chatId of 0 NULL, and OR REPLACE replaces a conflicting row rather
        // than failing the insert.
        return "INSERT OR REPLACE INTO `pet_chats` (`chatId`,`chatText`,`chatTime`,`isResponse`,`petId`,`requestStatus`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        ChatConversation chatConversation = (ChatConversation) entity;
        statement.bindLong(1, chatConversation.chatId);
        if (chatConversation.chatText == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatConversation.chatText);
        }
        statement.bindLong(3, chatConversation.chatTime);
        // isResponse is stored as 1 or 0, and PetChatListCallable reads it back with any nonzero
        // value meaning true.
        statement.bindLong(4, chatConversation.isResponse ? 1L : 0L);
        statement.bindLong(5, chatConversation.petId);
        if (chatConversation.requestStatus == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, chatConversation.requestStatus);
        }
    }

    public PetChatInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }
}
