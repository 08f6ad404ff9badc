/*
 * Turns each emission of the conversation flow into the pet chat screen. An empty or null emission
 * switches to the no-chats layout. Any other emission is cut down to the latest chat per pet, with
 * a date header entry added before the first chat of each day label. The result is stored in the
 * fragment's chats and passed to UpdateRecyclerView on the main thread.
 */
package syralix

import android.os.Build
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment
import chat.ChatConversation
import app.ui.adlayout.makeVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.time.format.DateTimeFormatter
import android.view.View

/**
 * This is suspended while collecting, so it returns only when the conversation flow completes.
 */
suspend fun PetDoctorHomeChatsFragment.loadPetChats() {
    val petChats = viewModel.conversationRepo.getAllChats()
    petChats.collect { chats ->
        if (chats.isNullOrEmpty()) {
            this@loadPetChats.chats.clear()
            withContext(Dispatchers.Main){
                binding.petChatsHistory.visibility = View.GONE
                binding.clNoChats.makeVisible()
                binding.clBtnAddChats.visibility = View.GONE
            }
        } else {
            this@loadPetChats.chats.clear()
            // insert a date header before the chats of each day

            val finalList = mutableListOf<ChatConversation>()
            // Chats are keyed by petId. A chat replaces the kept one only if its timestamp is
            // strictly larger. Example: a pet with chats at 100, 250 and 250 keeps the first chat
            // at 250.
            val groupedChats = mutableMapOf<Int, ChatConversation>()

            chats.forEach { chat ->
                // group chats by pet id, keeping the latest one
                if ((groupedChats[chat.petId] == null
                            || chat.timestamp > groupedChats[chat.petId]!!.timestamp)
                ) {
                    groupedChats[chat.petId] = chat
                }

            }
            val groupedChatsSet = mutableSetOf<String>()
            var todayDate = ""
            // Entries come in the order each petId first appeared in chats, because mutableMapOf
            // keeps insertion order. They are not sorted by timestamp.
            groupedChats.entries.forEach {
                val firstMessage = it.value
                val messageTimestamp = firstMessage.timestamp
                // Both branches give "Today", "Yesterday" or a "dd MMMM, yyyy" date, using the
                // default zone and locale.
                todayDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val today = LocalDate.now()
                    val yesterday = today.minusDays(1)
                    val inputDate = Instant.ofEpochMilli(messageTimestamp)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                    if (inputDate.isEqual(today)) {
                        "Today"
                    } else if (inputDate.isEqual(yesterday)) {
                        "Yesterday"
                    } else {
                        inputDate.format(DateTimeFormatter.ofPattern("dd MMMM, yyyy", Locale.getDefault()))
                    }
                } else {
                    val nowDate = Calendar.getInstance()
                    val inputDate = Calendar.getInstance()
                    inputDate.timeInMillis = messageTimestamp
                    val yesterdayDate = Calendar.getInstance()
                    // Moving back one day from now means the year check handles 1 January, whose
                    // yesterday falls in the previous year.
                    yesterdayDate.add(Calendar.DAY_OF_YEAR, -1)
                    if (nowDate.get(Calendar.YEAR) == inputDate.get(Calendar.YEAR)
                        && nowDate.get(Calendar.DAY_OF_YEAR) == inputDate.get(Calendar.DAY_OF_YEAR)
                    ) {
                        "Today"
                    } else if (inputDate.get(Calendar.YEAR) == yesterdayDate.get(Calendar.YEAR)
                        && inputDate.get(Calendar.DAY_OF_YEAR) == yesterdayDate.get(Calendar.DAY_OF_YEAR)
                    ) {
                        "Yesterday"
                    } else {
                        // This path labels by the full date, in the same form as the path above.
                        val sdf = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
                        val currentMonth = sdf.format(inputDate.time)
                        currentMonth
                    }
                }
                // Only the first chat that reaches a label gets a header. The header takes that
                // chat's timestamp and petId, uses 0L and false, and carries "chat_date" as its
                // last argument.
                if (!groupedChatsSet.contains(todayDate)) {
                    groupedChatsSet.add(todayDate)
                    finalList.add(
                        ChatConversation(
                            0L,
                            todayDate,
                            firstMessage.timestamp,
                            false,
                            firstMessage.petId,
                            "chat_date"
                        )
                    )
                }
                finalList.add(firstMessage)
            }

            // The fragment's chats hold the header entries as well as the real chats.
            this@loadPetChats.chats.addAll(finalList)
            withContext(Dispatchers.Main){
                // The update gets a copy of finalList, with the withContext scope as the receiver.
                UpdateRecyclerView(this@loadPetChats, ArrayList(finalList)).invoke(this)
            }
        }
    }
}
