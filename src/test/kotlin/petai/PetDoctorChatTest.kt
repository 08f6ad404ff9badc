/*
 * Tests the pet-doctor part of Pet AI: the chats list reached from the Pet AI home's doctor panel,
 * and the chat screen that sends a question and shows StandInServer's answer. Tests seed pets and
 * ChatConversation rows directly into the view model's repositories. They then drive the screens
 * with taps and check both the stored conversations and the texts shown in the chat list. openChat
 * builds on openChatsList, which builds on PetAiTestSupport.openHome, so the shared activity and
 * nav are set before any screen is read.
 */
package petai

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import chat.ChatConversation
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import petai.PetAiTestSupport.activity
import petai.PetAiTestSupport.nav
import petai.PetAiTestSupport.row
import petai.PetAiTestSupport.sheet
import petai.PetAiTestSupport.tap
import petai.PetAiTestSupport.text
import petai.PetAiTestSupport.vm
import petai.PetAiTestSupport.waitFor
import server.StandInServer
import java.net.ServerSocket

/** The pet-doctor chats list and the chat with the chat-bot stand-in. */
@RunWith(RobolectricTestRunner::class)
class PetDoctorChatTest {

    @Before fun setUp() { StandInServer.start() }
    /**
     * openHome sets this flag to true; resetting it keeps the purchase state out of the next test.
     */
    @After fun tearDown() { PurchaseManager.hasPurchases = false }

    /**
     * Takes the first emission of the chats flow as the current stored list.
     */
    private fun chats(): List<ChatConversation> = runBlocking { vm.conversationRepo.getAllChats().first() }

    /**
     * Inserts a conversation marked "request_success"; answer flags it as a response, and time is
     * its stored timestamp.
     */
    private fun chat(petId: Int, text: String, answer: Boolean, time: Long) =
        runBlocking { vm.conversationRepo.insertConversation(ChatConversation(text, time, answer, petId, "request_success")) }

    /** Home's Pet AI button, the Pet AI home with Rex (and Tom), its doctor panel: the chats list. */
    private fun openChatsList(withTom: Boolean = false) {
        PetAiTestSupport.openHome()
        PetAiTestSupport.addPet("Dog", "Rex", "3 year", "Beagle")
        if (withTom) PetAiTestSupport.addPet("Cat", "Tom", "1 year", "Persian")
        PetAiTestSupport.openPetAiHome()
        waitFor("Rex") { text(R.id.pet_home_name) == "Rex" }
        tap(R.id.pet_home_doctor)
        waitFor("chats list") { nav.currentDestination?.id == R.id.chatsFragment }
    }

    /** The empty chats list's chat button: the chat with Rex. */
    private fun openChat() {
        openChatsList()
        // With no chats stored, the list shows its info text, which opens a new chat with the
        // selected pet.
        waitFor("empty state") { activity.findViewById<View>(R.id.infoText).isShown }
        tap(R.id.infoText)
        waitFor("chat") { nav.currentDestination?.id == R.id.petDoctor_chatFragment }
        // The chat header shows the selected pet's name.
        assertEquals("Rex", text(R.id.sound_item_name))
    }

    private fun send(question: String) {
        activity.findViewById<EditText>(R.id.pet_chat_query).setText(question)
        // Returns right after the tap; callers wait for the result themselves.
        tap(R.id.pet_chat_send)
    }

    /** Texts of the chat rows on screen with [id]. */
    private fun shown(id: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.pet_chat_list)
        // Reads only the rows attached as children; mapNotNull skips rows that lack the view id,
        // which separates question rows from answer rows.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun aSentQuestionIsStoredAndTheStandInsAnswerShownAndStored() {
        openChat()
        send("My dog keeps vomiting")
        waitFor("answer stored") { chats().any { it.isResponse } }
        // Destructuring expects the question first and the answer second, in the order the
        // repository returns them.
        val (question, answer) = chats()
        val petId = PetAiTestSupport.pets().single().id
        assertEquals(listOf("My dog keeps vomiting", false, petId, "request_success"),
            listOf(question.chatText, question.isResponse, question.petId, question.requestStatus))
        // The answer from StandInServer repeats the question in quotes and includes the care
        // advice.
        assertTrue(answer.chatText!!.startsWith("You asked: \"My dog keeps vomiting\".") && answer.chatText!!.contains("Withhold food"))
        waitFor("answer shown") { shown(R.id.pet_chat_answer_text) == listOf(answer.chatText) }
        assertEquals(listOf("My dog keeps vomiting"), shown(R.id.pet_chat_question_text))
    }

    @Test
    fun anUnreachableChatBotShowsTheFailedRow() {
        // ServerSocket(0) takes a free port and releases it at once, so the base URL points where
        // nothing listens and the request cannot connect.
        RetrofitClient.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        openChat()
        send("Is my dog ill?")
        waitFor("failed row") { shown(R.id.pet_chat_answer_text) == listOf("No answer came. Please ask again.") }
        // The failure adds only a shown row; the question is the only stored conversation.
        assertEquals(listOf("Is my dog ill?"), chats().map { it.chatText })
    }

    @Test
    fun anEmptyQuestionSendsNothing() {
        openChat()
        send("")
        // There is nothing to wait on, so the test idles the looper, lets real time pass and idles
        // again, giving any delayed send a chance to run before the asserts.
        waitFor("idle") { true }
        Thread.sleep(300)
        waitFor("idle") { true }
        assertTrue(chats().isEmpty())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.pet_chat_list).adapter!!.itemCount)
    }

    @Test
    fun anEmptyQuestionInANewChatKeepsThePetsStoredChat() {
        openChatsList()
        chat(PetAiTestSupport.pets().single().id, "Rex sneezes", false, System.currentTimeMillis())
        // One chat makes two items: a date header and Rex's row.
        waitFor("Rex's row") { activity.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount == 2 }
        // In the chats list this control starts a new chat.
        tap(R.id.controlsLayout)
        waitFor("new chat") { nav.currentDestination?.id == R.id.petDoctor_chatFragment }
        send("")
        Thread.sleep(300)
        waitFor("idle") { true }
        // Rex's earlier chat is still stored, so an empty question in a new chat neither replaces
        // nor clears it.
        assertEquals(listOf("Rex sneezes"), chats().map { it.chatText })
    }

    @Test
    fun theChatsListShowsThePetsLatestChat() {
        PetAiTestSupport.openHome()
        PetAiTestSupport.addPet("Dog", "Rex", "3 year", "Beagle")
        val rex = PetAiTestSupport.pets().single().id
        val now = System.currentTimeMillis()
        chat(rex, "Why does Rex sneeze?", false, now - 2000)
        // The answer is one second newer than the question, so it is the latest chat and the list
        // row shows it.
        chat(rex, "Keep Rex away from dust.", true, now - 1000)
        PetAiTestSupport.openPetAiHome()
        waitFor("Rex") { text(R.id.pet_home_name) == "Rex" }
        tap(R.id.pet_home_doctor)
        waitFor("chats list") { nav.currentDestination?.id == R.id.chatsFragment }
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Position 0 is the date header; both rows were stored seconds ago, so it reads "Today".
        assertEquals("Today", row(list, 0).findViewById<TextView>(R.id.pet_chat_date).text.toString())
        assertEquals("Keep Rex away from dust.", row(list, 1).findViewById<TextView>(R.id.pet_chat_row_text).text.toString())
        assertEquals(2, list.adapter!!.itemCount)
        // Tapping the chat row opens Rex's chat, with the stored answer loaded.
        tap(row(list, 1))
        waitFor("Rex's chat") { nav.currentDestination?.id == R.id.petDoctor_chatFragment }
        waitFor("stored chat shown") { shown(R.id.pet_chat_answer_text) == listOf("Keep Rex away from dust.") }
    }

    @Test
    fun deletingSelectedChatsRemovesThem() {
        openChatsList(withTom = true)
        // Destructures the ids in the order pets() returns them: Rex, then Tom.
        val (rex, tom) = PetAiTestSupport.pets().map { it.id }
        chat(rex, "Rex sneezes", false, System.currentTimeMillis())
        chat(tom, "Tom coughs", false, System.currentTimeMillis())
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Three items: one date header and the two chat rows.
        waitFor("two rows") { list.adapter!!.itemCount == 3 }
        // Rex's row is found by its text among positions 1 and 2, not at a fixed position.
        val rexRow = (1..2).first { row(list, it).findViewById<TextView>(R.id.pet_chat_row_text).text == "Rex sneezes" }
        // A long click starts selection, and the title switches to the delete-chat text.
        assertTrue(row(list, rexRow).performLongClick())
        assertEquals(activity.getString(R.string.delete_chat), text(R.id.titleText))
        // In selection mode the same control opens the delete confirmation sheet.
        tap(R.id.controlsLayout)
        tap(sheet("deleteBottomSheetDialogFragment").findViewById(R.id.confirmButton))
        // Every one of Rex's conversations is removed and Tom's stays, so the list shrinks to a
        // header and one row.
        waitFor("Rex's chats removed") { chats().none { it.petId == rex } }
        assertEquals(listOf("Tom coughs"), chats().map { it.chatText })
        waitFor("list updated") { list.adapter!!.itemCount == 2 }
    }
}
