package app.database.dao;

import D0.t_2;
import F0.a_2;

import android.database.Cursor;

import androidx.annotation.Nullable;

import chat.ChatConversation;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PetChatListCallable implements Callable {
    public final t_2 statement;
    public final PetChatDaoImpl dao;

    public PetChatListCallable(PetChatDaoImpl petChatDaoImpl, t_2 query) {
        this.dao = petChatDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public final Object call() throws Exception {
        // Each run maps every pet_chats row into a new list; an empty table gives an empty list.
        Cursor cursor = this.dao.__db.m(this.statement, null);
        try {
            int chatIdIndex = a_2.a(cursor, "chatId");
            int chatTextIndex = a_2.a(cursor, "chatText");
            int chatTimeIndex = a_2.a(cursor, "chatTime");
            int isResponseIndex = a_2.a(cursor, "isResponse");
            int petIdIndex = a_2.a(cursor, "petId");
            int requestStatusIndex = a_2.a(cursor, "requestStatus");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // chatId and chatTime are read as long; isResponse is true for any nonzero value.
                arrayList.add(new ChatConversation(cursor.getLong(chatIdIndex), cursor.isNull(chatTextIndex) ? null : cursor.getString(chatTextIndex), cursor.getLong(chatTimeIndex), cursor.getInt(isResponseIndex) != 0, cursor.getInt(petIdIndex), cursor.isNull(requestStatusIndex) ? null : cursor.getString(requestStatusIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when building a ChatConversation throws.
            cursor.close();
        }
    }

    // The query is shared by every run of the flow, so it is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
