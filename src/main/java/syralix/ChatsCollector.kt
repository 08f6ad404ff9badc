/*
 * Receives each emission of the chat flow, keeps only the chats of the fragment's current pet, and
 * rebuilds the fragment's message list with a date header before each day's first message. The
 * text of the selected chats, joined and trimmed, becomes the fragment's petType. The rebuilt list
 * is written into fragment.messages on the calling dispatcher and then passed to ChatListUpdate on
 * Dispatchers.Main to refresh the adapter. Emissions that are empty, or that arrive while
 * isNewChat is set, change nothing.
 */
package syralix

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import chat.ChatConversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

internal class ChatsCollector(
    private val fragment: SyraLixFragment
) : FlowCollector<List<ChatConversation>> {
    public override suspend fun emit(value: List<ChatConversation>) {
        if (value.isNotEmpty() && !fragment.isNewChat) {
            Log.i("checkingDefaultChats", "setupRecyclerView:2 " + value)
            val filteredChats = value.filter { it.petId == fragment.petId }
            val stringBuilder = StringBuilder()
            filteredChats.forEach {
                if (it.isSelected) {
                    stringBuilder.append(it.text)
                    stringBuilder.append(" ")
                }
            }
            // The shared message list stays empty from here until the addAll after the loop.
            val list = fragment.messages
            list.clear()
            val s = stringBuilder.toString()
            // Example: selected chats with texts "Dog" and "Labrador" build "Dog Labrador ", and
            // trim turns this into "Dog Labrador".
            val trimmed = s.trim()
            fragment.petType = trimmed
            var lastDate: String? = null
            val updatedList = ArrayList<ChatConversation>()
            // A date header item is inserted before the first message of each day
            filteredChats.forEach { chat ->
                val timestamp = chat.timestamp
                // Both branches use the pattern dd MMMM, yyyy with the default locale and time
                // zone, so headers match across API levels.
                val date = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    java.time.Instant.ofEpochMilli(timestamp).atZone(
                        java.time.ZoneId.systemDefault()
                    ).toLocalDate().format(
                        java.time.format.DateTimeFormatter.ofPattern("dd MMMM, yyyy", java.util.Locale.getDefault())
                    )
                } else {
                    java.text.SimpleDateFormat(
                        "dd MMMM, yyyy",
                        java.util.Locale.getDefault()
                    ).format(java.util.Date(timestamp))
                }
                // A header is added whenever the day differs from the previous chat's day, so the
                // input order matters. Days A, A, B give header A, chat, chat, header B, chat, and
                // days A, B, A would give two A headers.
                if (date != lastDate) {
                    // A header row carries the formatted date, the timestamp and petId of the
                    // first chat of that day, and the type marker "chat_date".
                    updatedList.add(
                        ChatConversation(
                            0L,
                            date,
                            chat.timestamp,
                            false,
                            chat.petId,
                            "chat_date"
                        )
                    )
                    lastDate = date
                }
                updatedList.add(chat)
            }
            list.addAll(updatedList)
            // The same updatedList object that was added to messages goes to the adapter.
            kotlinx.coroutines.withContext(
                Dispatchers.Main,
                ChatListUpdate(fragment, updatedList)
            )
        }
        return
    }
}
