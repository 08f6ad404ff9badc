/*
 * Runs the view model's catalogue loads against StandInServer and checks what they publish into
 * AppConfig's process-wide state flows. The server is started and AppConfig reset before each
 * test, and the view models are cleared afterwards. The loads run asynchronously, so each test
 * polls with waitFor until the expected state appears. The second test calls loadCategorySounds
 * before the categories exist, which shows the per-category lists are built whichever of the two
 * arrives last.
 */
package data

import app.config.AppConfig
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataCatalogueTest {
    @Before fun setUp() { DataTestSupport.startServer() }
    @After fun tearDown() = DataTestSupport.clear()

    @Test
    fun catalogueFillsSoundsCategoriesAndPerCategoryLists() {
        val vm = DataTestSupport.newViewModel()
        vm.loadAllAnimals()
        vm.loadCategories()
        vm.loadCategorySounds()
        // Three per-category lists are expected, one for each category in the catalogue.
        DataTestSupport.waitFor("catalogue") { AppConfig.animalsState.value.isNotEmpty() && AppConfig.categorySoundsState.value.size >= 3 }

        // Sounds joined with their images: Owl has no image, "DOG" repeats "Dog".
        val sounds = AppConfig.animalsState.value.sortedBy { it.id }
        assertEquals(listOf("Dog", "Puppy", "Cat", "Kitten", "Parrot"), sounds.map { it.name })
        assertEquals(listOf("/media/images/dog_1.png", "/media/images/dog_2.png", "/media/images/dog_3.png"), sounds[0].imageUrl)
        assertEquals(listOf("Dog", "Cat", "Bird"), AppConfig.categoriesState.value.map { it.name })
        // Names within a category are sorted, so only membership is compared and not server order.
        val byCategory = AppConfig.categorySoundsState.value.associate { it.catId to it.catList!!.map { s -> s.name }.sorted() }
        assertEquals(listOf("Dog", "Puppy"), byCategory[1])
        assertEquals(listOf("Parrot"), byCategory[3])
    }

    @Test
    fun perCategoryListsAreBuiltWhenCategoriesArriveAfterSounds() {
        val vm = DataTestSupport.newViewModel()
        vm.loadAllAnimals()
        // The sounds must be published before the category calls start, so the categories are the
        // last input to arrive.
        DataTestSupport.waitFor("sounds") { AppConfig.animalsState.value.isNotEmpty() }
        vm.loadCategorySounds()
        vm.loadCategories()
        DataTestSupport.waitFor("per-category lists") { AppConfig.categorySoundsState.value.isNotEmpty() }

        assertEquals(listOf(1, 2, 3), AppConfig.categorySoundsState.value.map { it.catId }.sorted())
    }

    @Test
    fun animalOfDayComesFromTheCatalogue() {
        val vm = DataTestSupport.newViewModel()
        vm.loadAnimalOfDay()
        DataTestSupport.waitFor("animal of the day") { AppConfig.animalOfDay != null }

        val sounds = JsonParser.parseString(File("stubs/data/catalogue.json").readText()).asJsonObject["sounds"].asJsonArray
        // The pick indexes the raw catalogue array by day of year modulo its length: with 7
        // entries on day 45, 45 % 7 = 3.
        val expected = sounds[LocalDate.now().dayOfYear % sounds.size()].asJsonObject
        val animal = AppConfig.animalOfDay!!
        assertEquals(expected["name"].asString, animal.name)
        assertEquals(expected["category"].asInt, animal.category!!.id)
        assertTrue(animal.color!!.startsWith("#"))
    }
}
