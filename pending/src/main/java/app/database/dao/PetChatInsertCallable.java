package app.database.dao;

import G9.C_2;

import androidx.annotation.NonNull;

import chat.ChatConversation;

import java.util.concurrent.Callable;

public final class PetChatInsertCallable implements Callable {
    public final ChatConversation chat;
    public final PetChatDaoImpl dao;

    public PetChatInsertCallable(PetChatDaoImpl petChatDaoImpl, ChatConversation chatConversation) {
        this.dao = petChatDaoImpl;
        this.chat = chatConversation;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        this.dao.__db.c();
        try {
            this.dao.__insertionAdapterOfChatConversation.e(this.chat);
            this.dao.__db.n();
            C_2 unit = C_2.a;
            this.dao.__db.j();
            return unit;
        } catch (Throwable th) {
            // The throwable is rethrown unchanged after j().
            this.dao.__db.j();
            throw th;
        }
    }
}
