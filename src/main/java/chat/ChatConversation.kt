package chat

/**
 * One pet-doctor chat row (table pet_chats). Screens build it with the second constructor's names
 * (message, timestamp, isPet, status), which are the same columns.
 */
data class ChatConversation(
    @JvmField val chatId: Long,
    @JvmField val chatText: String?,
    @JvmField val chatTime: Long,
    @JvmField val isResponse: Boolean,
    @JvmField val petId: Int,
    @JvmField val requestStatus: String?
) {
    constructor(message: String?, timestamp: Long, isPet: Boolean, petId: Int, status: String?) :
        this(0L, message, timestamp, isPet, petId, status)

    val message get() = chatText
    val timestamp get() = chatTime
    val time get() = chatTime
    val isPet get() = isResponse
    val status get() = requestStatus
    val type get() = requestStatus
    val text get() = chatText
    /** The rows summarised for the chat bot: its answers. */
    val isSelected get() = isResponse
}
