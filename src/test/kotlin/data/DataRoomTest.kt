package data

import chat.ChatConversation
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataRoomTest {
    @After fun tearDown() = DataTestSupport.clear()

    @Test
    fun favouriteIsStoredFoundAndRemovedByName() = runBlocking {
        val vm = DataTestSupport.newViewModel()
        val lion = SoundsModel(7, listOf("/i/1.png", "/i/2.png"), "Lion", "/s/7.wav", soundInfo = "roars", category = 2, isFav = true)
        vm.addFavorite(lion)

        val again = DataTestSupport.newViewModel()
        assertTrue(again.favRepository.isFavorite("Lion"))
        assertFalse(again.favRepository.isFavorite("Tiger"))
        assertEquals(listOf(lion), again.favRepository.getFavorites().first())

        again.removeFavorite("Lion")
        assertFalse(vm.favRepository.isFavorite("Lion"))
        assertTrue(vm.favRepository.getFavorites().first().isEmpty())
    }

    @Test
    fun petProfilesAndChatsSurviveANewViewModel() = runBlocking {
        val vm = DataTestSupport.newViewModel()
        vm.petAiRepo.insert(PetAiRoomDB(animalImage = null, animalType = "Dog", animalName = "Rex", animalDOB = "2020", animalBreed = "Beagle"))
        val id = vm.petAiRepo.getAllPets().first().single().id
        vm.repository.insertConversation(ChatConversation(message = "Hello", timestamp = 5L, isPet = false, petId = id, status = "request_success"))
        vm.repository.insertConversation(ChatConversation(message = "Hi", timestamp = 6L, isPet = true, petId = id + 1, status = "request_success"))

        val again = DataTestSupport.newViewModel()
        assertEquals("Rex", again.petAiRepo.getPetById(id)!!.animalName)
        assertNull(again.petAiRepo.getPetById(id + 100))
        assertEquals(listOf("Hello", "Hi"), again.conversationRepo.getAllChats().first().map { it.message })

        again.conversationRepo.deleteChat(id)
        assertEquals(listOf(id + 1), again.conversationRepo.getAllChats().first().map { it.petId })
    }
}
