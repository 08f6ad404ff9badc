/*
 * Mirrors each non-null emission of the pet AI history flow into the fragment's pets list, then
 * into the chat adapter on the main thread. The call returns only when that flow completes.
 */
package syralix

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PetDoctorHomeChatsFragment.loadHistoryChats() {
    // load pet ai history
    val petAiHistory = viewModel.petAiRepo.getAllPets()
    petAiHistory.collect { history ->
        if (history != null) {
            // keep the pets and show them in the recycler view
            this@loadHistoryChats.pets.clear()
            this@loadHistoryChats.pets.addAll(history)

            // The fragment list is refilled before this switch, but the adapter list and its
            // refresh are changed only on the main thread.
            withContext(Dispatchers.Main){
                chatAdapter.pets.clear()
                chatAdapter.pets.addAll(history)
                chatAdapter.notifyDataSetChanged()
            }
        }
    }
}
