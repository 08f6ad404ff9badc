/*
 * Main-thread step that shows the list and controls in place of the footer, replaces the adapter's
 * items with the given list and scrolls to its last entry. It undoes RefreshEmptyState's
 * empty-chats branch.
 */
package syralix

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment
import app.ui.adlayout.makeVisible
import chat.ChatConversation
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class UpdateRecyclerView(
    private val fragment: PetDoctorHomeChatsFragment,
    private val list: ArrayList<ChatConversation>
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.list.makeVisible()
        fragment.binding.footerLayout.visibility = View.GONE
        fragment.binding.controlsLayout.makeVisible()
        val adapter = fragment.chatAdapter
        // The adapter's own item list is edited directly, so the notifyDataSetChanged below is
        // needed for the rows to redraw.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
        fragment.binding.list.scrollToPosition(list.size - 1)
    }
}
