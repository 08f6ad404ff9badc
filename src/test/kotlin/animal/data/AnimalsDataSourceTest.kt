/*
 * Checks how AnimalsDataSource joins raw sounds with their images into the flow and state it
 * exposes. The lists are filled directly, so the Retrofit services built against a local base URL
 * are never called.
 */
package animal.data

import app.network.AnimalApi
import app.network.DictionaryApi
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Image
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Sound
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnimalsDataSourceTest {

    /**
     * Each sound gets a path and an info text derived from its id, so assertions can tell which
     * source row survived.
     */
    private fun sound(id: Int, name: String) = Sound(id, name, "/s/$id.mp3", "", 1, false, "info $id")
    private fun image(id: Int, sound: Int) = Image(id, "/i/$id.png", "", sound, 1)

    @Test
    fun joinDropsSoundsWithoutImageAndKeepsOneNamePerCase() = runBlocking {
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        val source = AnimalsDataSource(retrofit.create(AnimalApi::class.java), retrofit.create(DictionaryApi::class.java))
        // Worked case: Owl (4) has no image and is dropped; LION (2) has image 20 but repeats Lion
        // in another case and is dropped; Lion and Cat remain.
        source.sounds.addAll(listOf(sound(1, "Lion"), sound(2, "LION"), sound(3, "Cat"), sound(4, "Owl")))
        // Image 12 is added before 11 for Lion, yet the joined URLs are expected as 11 then 12.
        source.images.addAll(listOf(image(12, 1), image(11, 1), image(20, 2), image(30, 3)))

        val joined = source.getSoundModelList().first().sortedBy { it.id }

        assertEquals(listOf("Lion", "Cat"), joined.map { it.name })
        assertEquals(listOf("/i/11.png", "/i/12.png"), joined[0].imageUrl)
        assertEquals("info 3", joined[1].soundInfo)
        // The emitted list must also be published to soundsState.
        assertEquals(joined, source.soundsState.value.sortedBy { it.id })
    }
}
