/*
 * Exercises the network paths of the view model against StandInServer: pronunciation lookup, the
 * pet doctor answer, and image detection by upload and by URL. Results come through callbacks,
 * which are collected into concurrent lists and polled with waitFor until the wanted state shows
 * up. Each test starts the server first and clears its view models after. One test points
 * RetrofitClient at a port that nothing listens on, to drive the failure branch.
 */
package data

import animal.viewmodel.coroutines.getPetDoctorResponse
import animal.viewmodel.coroutines.getPronunciation
import android.net.Uri
import app.pronunciation.PronunciationState
import common.Resource
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.AnimalDetectionResponse
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.conversationModels.PetDoctorResponse
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model.WordItem
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataDictionaryChatTest {
    /**
     * Callbacks may add from a thread other than the test's while waitFor reads, so a
     * copy-on-write list avoids concurrent modification.
     */
    private val states = CopyOnWriteArrayList<PronunciationState>()

    @Before fun setUp() { DataTestSupport.startServer() }
    @After fun tearDown() = DataTestSupport.clear()

    @Test
    fun pronunciationHandsOverPhoneticsWithPlayableAudio() {
        val vm = DataTestSupport.newViewModel()
        // runBlocking is needed because getPronunciation suspends; its result still arrives
        // through the callback.
        runBlocking { getPronunciation(vm, "Cat") { states.add(it) } }
        DataTestSupport.waitFor("pronunciation") { states.isNotEmpty() }

        val words = (states.single() as PronunciationState.SuccessResult).data as List<*>
        val phonetic = (words[0] as WordItem).phonetics!![0]
        assertEquals("/kæt/", phonetic.text)
        val audio = URL(phonetic.audio).readBytes()
        // WAV audio begins with the RIFF chunk header, so the phonetic audio URL must serve a real
        // sound file.
        assertEquals("RIFF", String(audio, 0, 4))

        // a word the dictionary lacks is answered as a failure, so the sheet stops waiting
        states.clear()
        runBlocking { getPronunciation(vm, "Robin") { states.add(it) } }
        DataTestSupport.waitFor("no pronunciation") { states.isNotEmpty() }
        // Exactly one state is expected, so no success is reported as well as the failure.
        assertTrue(states.single() is PronunciationState.FailureResult)
    }

    @Test
    fun petDoctorAnswersFromTheQuestion() {
        val vm = DataTestSupport.newViewModel()
        runBlocking { getPetDoctorResponse(vm, "My dog keeps vomiting") { states.add(it) } }
        DataTestSupport.waitFor("answer") { states.any { it is PronunciationState.SuccessResult } }

        // The caller gets a loading state first and the answer last.
        assertTrue(states.first() is PronunciationState.LoadingResult)
        val answer = (states.last() as PronunciationState.SuccessResult).value as PetDoctorResponse
        assertTrue(answer.data!!.startsWith("You asked: \"My dog keeps vomiting\"."))
        assertTrue(answer.data!!.contains("Withhold food"))
    }

    @Test
    fun petDoctorReportsAFailedCall() {
        // Port 0 lets the OS pick a free port, and use closes the socket at once, so connecting
        // there is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        RetrofitClient.baseUrl = "http://127.0.0.1:$closedPort/"
        val vm = DataTestSupport.newViewModel()
        runBlocking { getPetDoctorResponse(vm, "Is my cat ill?") { states.add(it) } }
        DataTestSupport.waitFor("failure") { states.any { it is PronunciationState.FailureResult } }

        assertTrue(states.none { it is PronunciationState.SuccessResult })
    }

    @Test
    fun detectionAnswersForTheImageAndItsStoredUrl() {
        val vm = DataTestSupport.newViewModel()
        // A temp copy of a served image stands in as the user's photo.
        val photo = File.createTempFile("pet", ".png").apply { writeBytes(File("stubs/data/media/images/cat_1.png").readBytes()) }
        val results = CopyOnWriteArrayList<Resource<AnimalDetectionResponse>>()
        vm.analyzeImage(Uri.parse(photo.path), true) { results.add(it) }
        // Loading states are skipped; the wait ends on the first success or failure.
        DataTestSupport.waitFor("detection") { results.any { it !is Resource.Loading } }
        val first = (results.last() as Resource.Success).data!!
        val url = first.image!!.url!!
        // The upload response carries the path under which the server stored the image.
        assertTrue(url.startsWith("/media/uploads/"))

        results.clear()
        // The stored path is given a host and sent back, so the URL path must reach the same
        // detection.
        vm.analyzeImageUrl("https://images.example$url") { results.add(it) }
        DataTestSupport.waitFor("detection by url") { results.any { it !is Resource.Loading } }
        val second = (results.last() as Resource.Success).data!!
        assertEquals(first.detectedClasses.single().animalName, second.detectedClasses.single().animalName)
    }
}
