/*
 * Reads every pet_chats row into a list of ChatConversation for the Flow returned by
 * PetChatDaoImpl.getAllChats. Each run uses the shared query, resolves six column indices by name,
 * maps each row and closes its cursor. The query lives until finalize.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.annotation.Nullable;

import chat.ChatConversation;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PetChatListCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final PetChatDaoImpl dao;

    public PetChatListCallable(PetChatDaoImpl petChatDaoImpl, RoomSQLiteQuery query) {
        this.dao = petChatDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public final Object call() throws Exception {
        Cursor cursor = this.dao.__db.query(this.statement, null);
        try {
            // getColumnIndexOrThrow fails the read if any named column is missing from the result.
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            int chatTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatText");
            int chatTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatTime");
            int isResponseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isResponse");
            int petIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "petId");
            int requestStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestStatus");
            // The list is presized from getCount, and an empty table gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // chatId and chatTime are read as long, petId as int, and isResponse as a boolean
                // where any nonzero value is true; a NULL chatText or requestStatus becomes null.
                arrayList.add(new ChatConversation(cursor.getLong(chatIdIndex), cursor.isNull(chatTextIndex) ? null : cursor.getString(chatTextIndex), cursor.getLong(chatTimeIndex), cursor.getInt(isResponseIndex) != 0, cursor.getInt(petIdIndex), cursor.isNull(requestStatusIndex) ? null : cursor.getString(requestStatusIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query is shared by every run of the flow, so it is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
