/*
 * Applies each state of a chat request to the fragment's message list and view. Loading marks a
 * query as pending and, after 500 ms, adds a loading row; success replaces any trailing loading or
 * failed row with the pet's answer; failure, after 500 ms, replaces it with a failed row.
 * hasPendingQuery is shared with DispatchAction, which refuses to send while it is true. Every
 * change calls setItems and scrolls to the last row.
 */
package syralix

import chat.ChatConversation
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.conversationModels.PetDoctorResponse
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.pronunciation.PronunciationState

class PetDoctorResponseHandler(private val fragment: SyraLixFragment) :
    (PronunciationState) -> Unit {
    override fun invoke(response: PronunciationState) {
        when (response) {
            is PronunciationState.SuccessResult -> {
                // The answer may be null, and the reply's message is then null.
                val answer = response.value as PetDoctorResponse?
                val conversationList = fragment.messages
                // Drops one trailing placeholder so the reply takes its place; e.g. the list
                // [question, loading] becomes [question, answer].
                if (conversationList[conversationList.lastIndex].status == "request_loading" || conversationList.last().status == "request_failed") {
                    conversationList.removeAt(conversationList.lastIndex)
                }
                fragment.hasPendingQuery = false
                val conversation = fragment.petId?.let {
                    ChatConversation(
                        message = answer?.data,
                        timestamp = System.currentTimeMillis(),
                        isPet = true,
                        petId = it.toInt(),
                        status = "request_success"
                    )
                }
                // Appending the answer to petType lets DispatchAction put it in front of the next
                // question.
                fragment.petType += answer?.data
                fragment.saveConversation(conversation)
                conversation?.let { conversationList.add(it) }
                fragment.chatAdapter.setItems(conversationList)
                fragment.binding.list.scrollToPosition(conversationList.size - 1)
            }

            is PronunciationState.FailureResult -> {
                // Nothing is pending any more: the next question may be sent.
                fragment.hasPendingQuery = false
                // Tied to the view lifecycle, so the update is cancelled when the view is
                // destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // There is nothing to replace in an empty list, so no failed row is shown.
                    if (fragment.messages.isEmpty()) {
                        return@launch
                    }
                    // Waiting 500 ms lets this run after the coroutine of an earlier
                    // LoadingResult, so any loading row that coroutine added is removed below
                    // rather than left above the failed row.
                    delay(500)
                    val endsWithPlaceholder =
                        fragment.messages[fragment.messages.lastIndex].status == "request_loading" || fragment.messages.last().status == "request_failed"
                    if (endsWithPlaceholder) {
                        fragment.messages.removeAt(fragment.messages.lastIndex)
                    }
                    // Without a petId the placeholder is still removed, but no failed row is
                    // added.
                    fragment.petId?.let {
                        fragment.messages.add(
                            ChatConversation(
                                message = "",
                                timestamp = System.currentTimeMillis(),
                                isPet = true,
                                petId = it.toInt(),
                                status = "request_failed"
                            )
                        )
                    }

                    fragment.chatAdapter.setItems(fragment.messages)
                    fragment.binding.list.scrollToPosition(fragment.messages.size - 1)
                }
            }

            is PronunciationState.LoadingResult -> {
                // Pending from the request on, so a send in the delay below waits too.
                fragment.hasPendingQuery = true
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    delay(500)
                    // An answer (or failure) that came within the delay needs no loading row.
                    if (!fragment.hasPendingQuery) return@launch
                    val conversationList = fragment.messages
                    // This loading row is the trailing placeholder that a later success or failure
                    // removes.
                    fragment.petId?.let {
                        conversationList.add(
                            ChatConversation(
                                message = "",
                                timestamp = System.currentTimeMillis(),
                                isPet = true,
                                petId = it.toInt(),
                                status = "request_loading"
                            )
                        )
                    }
                    fragment.chatAdapter.setItems(conversationList)
                    fragment.binding.list.scrollToPosition(conversationList.size - 1)
                }
            }
        }
    }
}
