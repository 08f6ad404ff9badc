/*
 * Gives coroutine access to the pet_chats table: saving one chat, deleting all chats of a pet, and
 * a Flow of every chat. Writes run through CoroutinesRoom.execute with the transaction flag set
 * and are delegated to Callables that use this object's database, insertion adapter and delete
 * statement.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase_Impl;

import chat.ChatConversation;

import kotlinx.coroutines.flow.Flow;

public final class PetChatDaoImpl implements PetChatDao {
    public final AnimalRoomDatabase_Impl __db;
    public final PetChatInsertAdapter __insertionAdapterOfChatConversation;
    public final PetChatDeleteQuery deleteQuery;

    public PetChatDaoImpl(@NonNull AnimalRoomDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfChatConversation = new PetChatInsertAdapter(database);
        this.deleteQuery = new PetChatDeleteQuery(database);
    }

    @Override
    public final Object deleteByPetId(int petId, Continuation continuation) {
        // Removes every chat whose petId matches, not a single chat.
        return CoroutinesRoom.execute(this.__db, true, new PetChatDeleteByPetCallable(this, petId), continuation);
    }

    @Override
    public final Flow getAllChats() {
        // createFlow re-runs PetChatListCallable each time pet_chats changes, reusing the one
        // acquired query.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"pet_chats"}, new PetChatListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM pet_chats", 0)));
    }

    @Override
    public final Object insertChat(ChatConversation chatConversation, Continuation chatSaveCallback) {
        // chatSaveCallback is passed as the final argument to CoroutinesRoom.execute.
        return CoroutinesRoom.execute(this.__db, true, new PetChatInsertCallable(this, chatConversation), chatSaveCallback);
    }
}
