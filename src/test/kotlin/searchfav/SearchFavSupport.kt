package searchfav

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/** Shared steps of the searchfav tests: a returning buyer's start on home, waiting, reading rows. */
object SearchFavSupport {
    fun start() {
        StandInServer.start()
        // the click debounce's last-click time is process-wide; each test's clock starts again near 0
        app.ui.adlayout.lastClickTime = 0
    }

    fun stop() {
        PurchaseManager.hasPurchases = false
    }

    /** Idles the main looper (server answers, Main hops of IO collectors) until [done]. */
    fun idleUntil(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Lets the 600 ms click debounce window pass. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    fun nav(activity: MainActivity): NavController = Navigation.findNavController(activity, R.id.nav_gameplay)

    /** Texts of the shown views with [id] under [root], in layout order. */
    fun shownTexts(root: View, id: Int): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v.id == id && v.isShown && v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** A returning buyer (no offer screens) lands on home with the catalogue's sounds shown. */
    fun openHome(): MainActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        PurchaseManager.hasPurchases = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { nav(activity).currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav(activity).currentDestination?.id)
        idleUntil { shownTexts(activity.window.decorView, R.id.sound_item_name).isNotEmpty() }
        return activity
    }

    /** The row of [recycler] whose view [nameId] reads [name]. */
    fun row(recycler: RecyclerView, nameId: Int, name: String): View =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(nameId)?.text.toString() == name }

    /** The name on the category pager's settled card. */
    fun pagerCard(activity: MainActivity): String {
        val cards = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val at = (cards?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
        return cards?.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<TextView>(R.id.sound_item_name)?.text.toString()
    }

    /** Home's search button opens the search screen, which lists [count] sounds. */
    fun openSearch(activity: MainActivity, count: Int) {
        pause()
        activity.findViewById<View>(R.id.search_button).performClick()
        idleUntil { nav(activity).currentDestination?.id == R.id.searchFragment &&
            shownTexts(activity.window.decorView, R.id.sound_item_name).size == count }
    }
}
