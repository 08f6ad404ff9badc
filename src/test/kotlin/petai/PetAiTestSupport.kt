package petai

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Shared steps of the Pet AI tests: a later run's home, taps through the click debounce, waiting. */
object PetAiTestSupport {
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity
    val nav: NavController get() = Navigation.findNavController(activity, R.id.nav_gameplay)
    val vm get() = activity.animalViewModel

    /** A buyer's later run lands on home (no offer, no ads), with no pet selected. */
    fun openHome(): MainActivity {
        AppConfig.selectedPetId = -1
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        PurchaseManager.hasPurchases = true
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        waitFor("home") { nav.currentDestination?.id == R.id.homeFragment }
        return activity
    }

    fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** A tap as the user makes it, outside the app-wide 600 ms click debounce. */
    fun tap(view: View) {
        app.ui.adlayout.lastClickTime = -10_000
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(id: Int) = tap(activity.findViewById<View>(id))

    fun text(id: Int): String = activity.findViewById<android.widget.TextView>(id).text.toString()

    /** The view of the sheet shown under [tag]. */
    fun sheet(tag: String): View {
        waitFor(tag) { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.isAttachedToWindow == true }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /** Row [position] of [list], once it is laid out. */
    fun row(list: RecyclerView, position: Int): View {
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun addPet(type: String, name: String, dob: String, breed: String, image: String? = null) =
        runBlocking { vm.petAiRepo.insert(PetAiRoomDB(0, image, type, name, dob, breed)) }

    fun pets(): List<PetAiRoomDB> = runBlocking { vm.petAiRepo.getAllPets().first() }

    /** Home's Pet AI button, then the Pet AI home. */
    fun openPetAiHome() {
        tap(R.id.cardbtn)
        waitFor("Pet AI home") { nav.currentDestination?.id == R.id.homePetAIFragment }
        assertEquals(R.id.homePetAIFragment, nav.currentDestination?.id)
    }
}
