package app.database.dao

import chat.ChatConversation
import kotlinx.coroutines.flow.Flow

/** Pet-doctor chats (table pet_chats); implemented by PetChatDaoImpl. */
interface PetChatDao {
    suspend fun deleteByPetId(petId: Int)
    fun getAllChats(): Flow<List<ChatConversation>>
    suspend fun insertChat(chat: ChatConversation)
}
