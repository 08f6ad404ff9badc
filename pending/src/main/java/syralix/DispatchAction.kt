package syralix

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import entity.ChatConversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ra.e_2
import ra.k_2
import ua.b_2
import ua.u_2
import va.B_2
import java.util.Locale

/**
 * Type 0 sends a chat question: first is the fragment, second the activity for the toast. Other
 * types: first is e_2, second b_2, returning a name-to-index map.
 */
class DispatchAction(val type: Int, val first: Any?, val second: Any?) : (() -> Any) {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val fragment: SyraLixFragment = first as SyraLixFragment
                // The flag is cleared before the IO coroutine starts, so the pet's oldest stored
                // conversation is deleted once per new chat.
                if (fragment.isNewChat){
                    fragment.isNewChat=false
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.petId?.let {
                            val viewModel = fragment.viewModel.value as AnimalViewModel
                            viewModel.repository.deleteOldestConversation(it.toInt())
                        }
                    }
                }
                // Only one question may be in flight. LoadingResult sets the flag and
                // SuccessResult clears it.
                if (fragment.hasPendingQuery.not()) {
                    val message = fragment.binding.queryField.text.toString()
                    // Empty input sends nothing and shows no toast.
                    if (message.isNotEmpty()) {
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
                        fragment.chatAdapter.submitList(conversationList)
                        fragment.binding.list.q0(conversationList.size - 1)
                        // With petType "A" and message "B", the query is "AThis is the summary of
                        // our previous conversation: B".
                        val query = if (fragment.petType.isNotEmpty() && fragment.petType != "") {
                            fragment.petType + "This is the summary of our previous conversation: " + message
                        } else {
                            message
                        }
                        fragment.sendQuestion(query)
                        fragment.binding.queryField.text.clear()
                        fragment.binding.list.q0(conversationList.size - 1)
                    }
                } else {
                    Toast.makeText(second as FragmentActivity, "Wait for previous response", Toast.LENGTH_SHORT).show()
                }
            }


            else -> {
                val params = first as e_2
                val context = second as b_2

                val result = LinkedHashMap<String, Int>()
                // Both conditions must hold. Otherwise keys keep their case and only aliases are
                // added.
                val ignoreCase = context.a.m && params.d() == k_2.b_2.a
                B_2.d(params, context)
                val size = params.e()
                var i = 0
                while (i < size) {
                    // Extract alias.
                    val annotations: Iterable<Annotation> = params.g(i)
                    val filter = annotations.filterIsInstance<u_2>()
                    // Aliases are used only when exactly one u_2 annotation is present; zero or
                    // several give none.
                    val aliases: u_2? = if (filter.size == 1) filter[0] else null
                    val names = aliases?.names
                    if (names != null) {
                        for (name in names) {
                            // Locale.ROOT keeps lowercasing independent of the device locale, for
                            // example the Turkish dotless i.
                            B_2.a(result, params, if (ignoreCase) name.lowercase(Locale.ROOT) else name, i)
                        }
                    }
                    // The element's own name is added only when matching case-insensitively.
                    val name = if (ignoreCase) params.f(i).lowercase(Locale.ROOT) else null
                    if (name != null) {
                        B_2.a(result, params, name, i)
                    }
                    ++i
                }
                // LinkedHashMap keeps keys in element order. With no keys, a shared empty map is
                // returned.
                return if (result.isEmpty()) emptyMap<String, Int>() else result
            }
        }
    // Only type 0 reaches this.
    return Unit
    }
}
