/*
 * Runs the chat send action as a no-argument function, and only type 0 does anything. It reads the
 * query field of the fragment in first, lists and saves the user's message, and sends a question
 * built from the fragment's petType text and the message. A new chat first deletes the pet's
 * oldest stored conversation on the IO dispatcher. While a query is still pending, it shows a
 * toast on the activity in second instead.
 */
package syralix

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import chat.ChatConversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Type 0 sends a chat question: first is the fragment, second the activity for the toast.
 */
class DispatchAction(val type: Int, val first: Any?, val second: Any?) : (() -> Any) {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val fragment: SyraLixFragment = first as SyraLixFragment
                // Only the first non-empty send of a new chat clears isNewChat, so the deletion
                // runs once per chat.
                if (fragment.isNewChat && fragment.hasPendingQuery.not() && fragment.binding.queryField.text.toString().isNotEmpty()){
                    fragment.isNewChat=false
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.petId?.let {
                            val viewModel = fragment.viewModel
                            viewModel.repository.deleteOldestConversation(it.toInt())
                        }
                    }
                }
                // hasPendingQuery is not set here; the response handler sets it when loading
                // starts.
                if (fragment.hasPendingQuery.not()) {
                    val message = fragment.binding.queryField.text.toString()
                    if (message.isNotEmpty()) {
                        // With no petId the message is neither built nor listed, but the question
                        // below is still sent.
                        val conversation = fragment.petId?.let {
                            ChatConversation(
                                message = message,
                                timestamp = System.currentTimeMillis(),
                                isPet = false,
                                petId = it.toInt(),
                                status = "request_success"
                            )
                        }
                        fragment.saveConversation(conversation)
                        val conversationList = fragment.messages
                        conversation?.let { conversationList.add(it) }
                        fragment.chatAdapter.setItems(conversationList)
                        fragment.binding.list.scrollToPosition(conversationList.size - 1)
                        // petType holds text that the response handler appends answers to, so
                        // later questions carry earlier replies ahead of the message.
                        val query = if (fragment.petType.isNotEmpty() && fragment.petType != "") {
                            fragment.petType + "This is the summary of our previous conversation: " + message
                        } else {
                            message
                        }
                        fragment.sendQuestion(query)
                        fragment.binding.queryField.text.clear()
                        fragment.binding.list.scrollToPosition(conversationList.size - 1)
                    }
                } else {
                    Toast.makeText(second as FragmentActivity, "Wait for previous response", Toast.LENGTH_SHORT).show()
                }
            }


        }
    return Unit
    }
}
