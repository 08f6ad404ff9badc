/*
 * Walks a first run of MainActivity under Robolectric, from splash through language onboarding and
 * the tutorial to its last page. It then checks that the first-run flag is cleared and that an
 * unpaid user is sent to the premium screen. Shared state, the click debounce and the purchase
 * flag, is reset before and after each test. Time moves only by idling the main looper for virtual
 * seconds, so each wait is a fixed amount of looper time.
 */
package flow

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import app.billing2.PurchaseManager
import app.ui.adlayout.lastClickTime
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** First run: splash → language onboarding → tutorial → its end (is_first cleared, unpaid → premium). */
@RunWith(RobolectricTestRunner::class)
class FlowTutorialTest {

    /**
     * Tagged both Before and After, so the reset runs on either side of every test.
     */
    @Before
    @After
    fun resetSharedState() {
        lastClickTime = 0   // the click debounce is shared process-wide (and the clock restarts per test)
        PurchaseManager.hasPurchases = false
    }

    /**
     * Advances the main looper's virtual clock, running whatever is due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun nav(activity: MainActivity): NavController = Navigation.findNavController(activity, R.id.nav_gameplay)

    /** Launches the app on a first run and walks splash → language onboarding → Next → tutorial. */
    private fun openTutorial(): MainActivity {
        // No is_first value is written here, so the app sees its default and takes the first-run
        // path.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 17 looper seconds bring the splash to the onboarding destination asserted next.
        idle(17)
        assertEquals(R.id.onboarding1Fragment, nav(first).currentDestination?.id)
        first.findViewById<View>(R.id.titleText).performClick()   // the onboarding's Next
        idle(1)
        // The activity is read from MainActivity.instance rather than reused, because after Next
        // it may not be the one built above.
        val activity = MainActivity.instance!!
        assertEquals(R.id.tutorialFragment, nav(activity).currentDestination?.id)
        return activity
    }

    @Test
    fun firstRunTutorialEndClearsFirstRunAndOffersPremium() {
        val activity = openTutorial()
        val prefs = activity.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
        // Reading with default true means an absent key still counts as a first run.
        assertTrue(prefs.getBoolean("is_first", true))
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Both pages must be on screen before the last-page button is tapped.
        assertTrue("the tutorial pages are on screen", pager.isShown && pager.adapter!!.count == 2)

        activity.findViewById<View>(R.id.next_cta).performClick()
        idle(1)

        assertFalse("the tutorial end marks the first run done", prefs.getBoolean("is_first", true))
        val entry = nav(activity).currentBackStackEntry!!
        assertEquals("unpaid: the premium offer follows", R.id.goProFragment, entry.destination.id)
        // fromSplash is passed as the string "true", not a boolean.
        assertEquals("true", entry.arguments?.getString("fromSplash"))
        // Checks the whole back stack, so back from the offer cannot return to the tutorial.
        assertFalse("the tutorial leaves the back stack",
            nav(activity).currentBackStack.value.any { it.destination.id == R.id.tutorialFragment })
    }
}
