/*
 * Saves one ChatConversation through the DAO's insertion adapter inside a transaction, as the body
 * of PetChatDaoImpl.insertChat, and returns Unit on success.
 */
package app.database.dao;

import kotlin.Unit;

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
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfChatConversation.insert(this.chat);
            // The transaction is marked successful only once the insert returns; if insert throws,
            // this line is skipped and endTransaction in catch does not commit.
            this.dao.__db.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            this.dao.__db.endTransaction();
            return unit;
        } catch (Throwable th) {
            // The throwable is rethrown unchanged after endTransaction().
            this.dao.__db.endTransaction();
            throw th;
        }
    }
}
