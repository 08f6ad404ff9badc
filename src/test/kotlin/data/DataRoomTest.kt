/*
 * Checks persistence through the Room databases behind the view model: favourites, pet profiles
 * and chats. It also reopens a database file by name. Rows written through one view model are read
 * through a fresh one, which shows they live in the database and not in view model memory. The
 * last test bypasses the view model and uses the DAO directly across a close and a reopen.
 */
package data

import androidx.room.Room
import chat.ChatConversation
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataRoomTest {
    @After fun tearDown() = DataTestSupport.clear()

    @Test
    fun favouriteIsStoredFoundAndRemovedByName() = runBlocking {
        val vm = DataTestSupport.newViewModel()
        val lion = SoundsModel(7, listOf("/i/1.png", "/i/2.png"), "Lion", "/s/7.wav", soundInfo = "roars", category = 2, isFav = true)
        // addFavorite is called without waiting, and the next read through another view model
        // already expects the row.
        vm.addFavorite(lion)

        val again = DataTestSupport.newViewModel()
        assertTrue(again.favRepository.isFavorite("Lion"))
        assertFalse(again.favRepository.isFavorite("Tiger"))
        assertEquals(listOf(lion), again.favRepository.getFavorites().first())

        again.removeFavorite("Lion")
        // Removal through the second view model is seen through the first, because both share the
        // stored data.
        assertFalse(vm.favRepository.isFavorite("Lion"))
        assertTrue(vm.favRepository.getFavorites().first().isEmpty())
    }

    @Test
    fun petProfilesAndChatsSurviveANewViewModel() = runBlocking {
        val vm = DataTestSupport.newViewModel()
        vm.petAiRepo.insert(PetAiRoomDB(animalImage = null, animalType = "Dog", animalName = "Rex", animalDOB = "2020", animalBreed = "Beagle"))
        val id = vm.petAiRepo.getAllPets().first().single().id
        vm.repository.insertConversation(ChatConversation(message = "Hello", timestamp = 5L, isPet = false, petId = id, status = "request_success"))
        // This chat points at a pet id that has no profile; it is still stored and listed.
        vm.repository.insertConversation(ChatConversation(message = "Hi", timestamp = 6L, isPet = true, petId = id + 1, status = "request_success"))

        val again = DataTestSupport.newViewModel()
        assertEquals("Rex", again.petAiRepo.getPetById(id)!!.animalName)
        // A lookup of an absent id yields null rather than throwing.
        assertNull(again.petAiRepo.getPetById(id + 100))
        assertEquals(listOf("Hello", "Hi"), again.conversationRepo.getAllChats().first().map { it.message })

        // deleteChat removes only the chats of the given pet id, so the chat tagged id + 1
        // remains.
        again.conversationRepo.deleteChat(id)
        assertEquals(listOf(id + 1), again.conversationRepo.getAllChats().first().map { it.petId })
    }

    @Test
    fun databaseReopensWithItsSchemaAndUpdatesPets() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val first = Room.databaseBuilder(app, AnimalRoomDatabase::class.java, "reopen.db").build()
        first.petAiDao().insertPet(PetAiRoomDB(animalImage = "a.png", animalType = "Dog", animalName = "Rex", animalDOB = "2020", animalBreed = "Beagle"))
        // The first row of a fresh table gets id 1. The arguments go type, name, date of birth,
        // breed, then image, as the expected row below shows.
        first.petAiDao().updatePet(1, "Cat", "Tom", "2021", "Persian", "b.png")
        first.close()

        val reopened = Room.databaseBuilder(app, AnimalRoomDatabase::class.java, "reopen.db").build()
        // Equality of the whole row checks that every updated column came back after reopening.
        assertEquals(PetAiRoomDB(1, "b.png", "Cat", "Tom", "2021", "Persian"), reopened.petAiDao().findById(1))
        reopened.petAiDao().deletePetById(1)
        assertTrue(reopened.petAiDao().getAllPets().first().isEmpty())
        reopened.close()
    }
}
