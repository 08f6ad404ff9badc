package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.billing2.PurchaseManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/** The premium route: an unpaid later run is offered the plans; the startup offer's close goes home. */
@RunWith(RobolectricTestRunner::class)
class SheetPremiumTest {

    private fun laterRun(): MainActivity {
        StandInServer.start()
        app.ui.adlayout.lastClickTime = 0L   // the click debounce is process-wide; each test's clock starts anew
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        return activity
    }

    private fun current(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_gameplay).currentDestination?.id

    @Test
    fun unpaidLaterRunShowsThePremiumPlans() {
        val activity = laterRun()
        assertFalse(PurchaseManager.hasPurchases)
        assertEquals(R.id.goProFragment, current(activity))
        for ((card, label) in listOf(R.id.life_monthly to "Monthly", R.id.life_six_months to "6 months", R.id.life_time to "Lifetime")) {
            val view = activity.findViewById<View>(card)
            assertTrue("plan card shown", view.isShown)
            assertTrue(label, (view as android.view.ViewGroup).findTextContaining(label))
        }
    }

    @Test
    fun closingTheStartupOfferGoesHome() {
        val activity = laterRun()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        // the splash's tips route: the startup offer, fromSplash = "true"
        nav.navigate(R.id.splashFragment)
        shadowOf(Looper.getMainLooper()).idle()
        nav.navigate(R.id.action_splashFragment_to_tipsFragment, bundleOf("fromSplash" to "true"),
            NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.goProFragment, current(activity))

        val offer = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
            .childFragmentManager.primaryNavigationFragment!!
        assertEquals("true", offer.arguments?.getString("fromSplash"))
        offer.requireView().findViewById<View>(R.id.btnClose).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.homeFragment, current(activity))
    }

    private fun android.view.ViewGroup.findTextContaining(text: String): Boolean =
        (0 until childCount).map { getChildAt(it) }.any {
            (it is TextView && it.text.contains(text)) || (it is android.view.ViewGroup && it.findTextContaining(text))
        }
}
