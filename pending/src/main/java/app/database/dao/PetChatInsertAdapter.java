package app.database.dao;

import D0.j_2;
import H0.f_2;

import androidx.annotation.NonNull;

import chat.ChatConversation;

public final class PetChatInsertAdapter extends j_2 {
    @Override
    @NonNull
    public final String b() {
        // nullif binds NULL in place of a chatId of 0; OR REPLACE overwrites a row whose key
        // conflicts.
        return "INSERT OR REPLACE INTO `pet_chats` (`chatId`,`chatText`,`chatTime`,`isResponse`,`petId`,`requestStatus`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void d(@NonNull f_2 statement, @NonNull Object entity) {
        ChatConversation chatConversation = (ChatConversation) entity;
        statement.x(1, chatConversation.chatId);
        if (chatConversation.chatText == null) {
            statement.U(2);
        } else {
            statement.s(2, chatConversation.chatText);
        }
        statement.x(3, chatConversation.chatTime);
        // isResponse is stored as 1 or 0.
        statement.x(4, chatConversation.isResponse ? 1L : 0L);
        statement.x(5, chatConversation.petId);
        if (chatConversation.requestStatus == null) {
            statement.U(6);
        } else {
            statement.s(6, chatConversation.requestStatus);
        }
    }

    public PetChatInsertAdapter(D0.q database) {
        super(database);
    }
}
