package app.database.dao;

import D0.b_2;
import D0.f_2;
import D0.t_2;
import M9.i_2;

import androidx.annotation.NonNull;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase_Impl;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment.ChatSaveCallback;

import chat.ChatConversation;

import ha.J_2;

public final class PetChatDaoImpl implements PetAiDao {
    public final AnimalRoomDatabase_Impl __db;
    public final PetChatInsertAdapter __insertionAdapterOfChatConversation;
    public final PetChatDeleteQuery deleteQuery;

    public PetChatDaoImpl(@NonNull AnimalRoomDatabase_Impl animalRoomDatabase_Impl) {
        this.__db = animalRoomDatabase_Impl;
        this.__insertionAdapterOfChatConversation = new PetChatInsertAdapter(animalRoomDatabase_Impl);
        this.deleteQuery = new PetChatDeleteQuery(animalRoomDatabase_Impl);
    }

    @Override
    public final Object deleteByPetId(int i, i_2 continuation) {
        // The delete query object is shared across calls; each call gets its own callable holding
        // the pet id.
        return f_2.b(this.__db, new PetChatDeleteByPetCallable(this, i), continuation);
    }

    @Override
    public final J_2 getAllChats() {
        // The SELECT query object is shared by every emission and released in
        // PetChatListCallable.finalize.
        return new J_2<>(new b_2(this.__db, new String[]{"pet_chats"}, new PetChatListCallable(this, t_2.d(0, "SELECT * FROM pet_chats")), null));
    }

    @Override
    public final Object insertChat(ChatConversation chatConversation, ChatSaveCallback chatSaveCallback) {
        // chatSaveCallback is passed as the final argument to f_2.b.
        return f_2.b(this.__db, new PetChatInsertCallable(this, chatConversation), chatSaveCallback);
    }
}
