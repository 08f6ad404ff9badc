/*
 * Main-thread step that ChatsCollector runs through withContext: it gives the grouped chat list to
 * the adapter and scrolls to its end.
 */
package syralix

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import chat.ChatConversation
import kotlinx.coroutines.CoroutineScope

internal class ChatListUpdate(
    private val fragment: SyraLixFragment,
    private val list: ArrayList<ChatConversation>
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        fragment.chatAdapter.setItems(list)
        // ChatsCollector only passes a non-empty list, so list.size - 1 is the last valid index.
        fragment.binding.list.scrollToPosition(list.size - 1)
    }
}
