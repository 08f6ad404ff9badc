package syralix

import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The chat's clear button: deletes this pet's stored chat and empties the list and the summary. */
class ClearChatClick(private val fragment: SyraLixFragment) : () -> Unit {
    override fun invoke() {
        val petId = fragment.petId ?: return
        fragment.messages.clear()
        fragment.petType = ""
        fragment.chatAdapter.setItems(fragment.messages)
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.viewModel.conversationRepo.deleteChat(petId)
        }
    }
}
