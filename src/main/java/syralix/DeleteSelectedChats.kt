/*
 * Deletes each selected chat through the repository off the main thread. Each chat leaves the
 * fragment's selection once its delete returns, and RefreshEmptyState then runs on the main
 * thread.
 */
package syralix

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class DeleteSelectedChats(
    private val fragment: PetDoctorHomeChatsFragment,
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // The lock serialises overlapping runs, so two quick deletes do not walk and shrink the
        // same selection at once.
        mutex.withLock {
            // The snapshot is taken on Main, so removals inside the loop do not change the list
            // being iterated.
            val chats = kotlinx.coroutines.withContext(Dispatchers.Main) { fragment.selectedChats.toList() }
            for (selectedChat in chats) {
                fragment.viewModel.conversationRepo.deleteChat(
                    selectedChat.petId
                )
                // If a later delete throws, only the chats already deleted have left the
                // selection, and the refresh is skipped.
                kotlinx.coroutines.withContext(Dispatchers.Main) { fragment.selectedChats.remove(selectedChat) }
            }
        }
        kotlinx.coroutines.withContext(
            Dispatchers.Main,
            RefreshEmptyState(
                fragment,
                activity
            )
        )
    }

    private companion object {
        /**
         * One lock lives in the companion and is shared by all instances.
         */
        private val mutex = Mutex()
    }
}
