package info

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import app.sounds.ui.SoundsAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/** Home's sound card body opens the sound's info screen; back returns home. */
@RunWith(RobolectricTestRunner::class)
class InfoTest {

    @Before
    fun setUp() {
        StandInServer.start()
        app.ui.adlayout.lastClickTime = 0
    }

    @After
    fun tearDown() {
        PurchaseManager.hasPurchases = false
        app.ui.adlayout.lastClickTime = 0
    }

    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    private fun <T : View> find(v: View, type: Class<T>, ok: (T) -> Boolean = { true }): T? {
        if (type.isInstance(v) && v.isShown && ok(type.cast(v)!!)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type, ok)?.let { return it }
        return null
    }

    @Test
    fun cardBodyOpensTheSoundsInfoScreenAndBackReturnsHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        PurchaseManager.hasPurchases = true   // straight from the splash to home
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        val gridOf = { find(activity.window.decorView, RecyclerView::class.java) { it.adapter is SoundsAdapter && it.childCount > 0 } }
        idleUntil { nav.currentDestination?.id == R.id.homeFragment && gridOf() != null }

        val grid = gridOf()!!
        val holder = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
            .first { it is SoundsAdapter.SoundViewHolder }
        val sound = (grid.adapter as SoundsAdapter).differ.currentList[holder.bindingAdapterPosition] as SoundsModel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // click debounce window
        holder.itemView.performClick()
        idleUntil { nav.currentDestination?.id == R.id.info_screen_dest }
        assertEquals(R.id.info_screen_dest, nav.currentDestination?.id)
        assertEquals(sound.name, nav.currentBackStackEntry!!.arguments!!.getString("animalName"))

        // the web view loads the soundInfo of that sound from the catalogue
        val webView = activity.findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(sound.soundInfo, shadowOf(webView).lastLoadedUrl)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
