/*
 * Thin pass-through to PetChatDao. Reading gives a flow of every chat; insert and delete-by-pet-id
 * suspend.
 */
package repository

import app.database.dao.PetChatDao
import chat.ChatConversation
import kotlinx.coroutines.flow.Flow

/** Pet-doctor chats (table pet_chats). */
class ConversationRepo(private val dao: PetChatDao) {
    fun getAllChats(): Flow<List<ChatConversation>> = dao.getAllChats()
    /**
     * The same flow as getAllChats under a second name.
     */
    fun getChats() = getAllChats()
    suspend fun insertConversation(chat: ChatConversation) = dao.insertChat(chat)
    suspend fun deleteChat(petId: Int) = dao.deleteByPetId(petId)
}
