/*
 * Drives MainActivity on a later, unpaid run into the premium offer and checks its plan cards, its
 * plan description, and that both its close button and back lead to the home destination. laterRun
 * builds on launchLaterRun, which clears process-wide ad, click and dialog state, marks the run as
 * not the first through the is_first preference and starts the activity. laterRun then navigates
 * straight from the splash to the offer with fromSplash set. The second test instead lets the
 * splash pick its own route. Tests clear the shared click debounce timestamp after clicking so
 * that clicks made later in the same process still count.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import ads.InterstitialManager
import app.billing2.PurchaseManager
import app.dialog.LoadingDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.splash.SplashFragment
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

    /**
     * Returns the activity with the offer on screen. popUpTo(splashFragment, inclusive) takes the
     * splash off the back stack, so it does not sit under the offer. The one-second idle lets the
     * navigation and the offer's view finish.
     */
    private fun laterRun(): MainActivity {
        val activity = launchLaterRun()
        // the splash's route for an unpaid later run (StartTest follows the draw itself): the
        // startup offer, fromSplash = "true"
        Navigation.findNavController(activity, R.id.nav_gameplay).navigate(R.id.action_splashFragment_to_tipsFragment,
            bundleOf("fromSplash" to "true"), NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun launchLaterRun(): MainActivity {
        // The server is started before the activity is built, so it is already answering while the
        // activity sets up.
        StandInServer.start()
        // process-wide ad/click state of earlier tests must not reach this activity and clock
        app.ui.adlayout.lastClickTime = 0L
        InterstitialManager.isShowing = false
        InterstitialManager.interstitialAd = null
        InterstitialManager.isLoading = false
        LoadingDialog.loadingDialog = null
        // commit writes synchronously, unlike apply, so MainActivity already reads is_first as
        // false during setup and treats this as a later run.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /**
     * Id of the destination currently shown in the nav_gameplay host, or null when there is none.
     */
    private fun current(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_gameplay).currentDestination?.id

    @Test
    fun unpaidLaterRunsStartupOfferShowsThePlansAndItsCloseGoesHome() {
        val activity = laterRun()
        // Precondition of the offer route: the process-wide purchase flag reads unpaid.
        assertFalse(PurchaseManager.hasPurchases)
        assertEquals(R.id.goProFragment, current(activity))
        // The shown destination is the primary navigation fragment of the NavHost's child fragment
        // manager.
        val offer = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
            .childFragmentManager.primaryNavigationFragment!!
        // Each pair maps a plan card id to text that some TextView inside that card must contain.
        // The label may sit at any depth.
        for ((card, label) in listOf(R.id.life_monthly to "Monthly", R.id.life_six_months to "6 months", R.id.life_time to "Lifetime")) {
            val view = offer.requireView().findViewById<View>(card)
            assertTrue("plan card shown", view.isShown)
            assertTrue(label, (view as android.view.ViewGroup).findTextContaining(label))
        }

        // The fromSplash string passed in laterRun must arrive as the offer's argument before its
        // close is tried.
        assertEquals("true", offer.arguments?.getString("fromSplash"))
        offer.requireView().findViewById<View>(R.id.btnClose).performClick()
        // Two seconds of idle let the close's navigation complete before the destination is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.homeFragment, current(activity))
        // Cleared so that the next test's first click is not held back by this click's debounce.
        app.ui.adlayout.lastClickTime = 0L
    }

    @Test
    fun theOfferTheSplashDrawsGoesHomeByItsCloseAndByBack() {
        // Uses launchLaterRun rather than laterRun, so the splash itself chooses the offer after
        // its 16 s countdown.
        val activity = launchLaterRun()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))   // the splash's own route
        // the splash draws one of its two premium entries at random: close and back, several draws
        repeat(6) { draw ->
            assertEquals(R.id.goProFragment, current(activity))
            // Cleared each round so that this round's click counts even though the previous round
            // clicked moments before.
            app.ui.adlayout.lastClickTime = 0L
            // Even draws (0, 2, 4) close with btnClose and odd draws (1, 3, 5) press back, so each
            // way is tried three times over the six rounds.
            if (draw % 2 == 0) activity.findViewById<View>(R.id.btnClose).performClick()
            else activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(R.id.homeFragment, current(activity))
            // Going back to the splash and calling navigateNext directly skips its countdown and
            // makes a new draw for the next round.
            nav.navigate(R.id.splashFragment)
            shadowOf(Looper.getMainLooper()).idle()
            (activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!.childFragmentManager
                .primaryNavigationFragment as SplashFragment).navigateNext()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun choosingAPlanShowsItsDescription() {
        // The description starts with the lifetime text. Clicking monthly switches it to
        // description_three, and clicking lifetime switches it back.
        val activity = laterRun()
        val offer = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val description = offer.findViewById<TextView>(R.id.plan_details)
        assertEquals("the lifetime plan is chosen at first", activity.getString(R.string.description_one), description.text.toString())

        offer.findViewById<View>(R.id.life_monthly).performClick()
        // 700 ms of main-looper time lets the work posted by the click run before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(activity.getString(R.string.description_three), description.text.toString())

        offer.findViewById<View>(R.id.life_time).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(activity.getString(R.string.description_one), description.text.toString())
        // Cleared for the same reason as at the end of the first test.
        app.ui.adlayout.lastClickTime = 0L
    }

    /**
     * Depth-first search over the subtree that returns true at the first descendant TextView whose
     * text contains the string, case-sensitively. The children are listed eagerly, but any stops
     * at the first match.
     */
    private fun android.view.ViewGroup.findTextContaining(text: String): Boolean =
        (0 until childCount).map { getChildAt(it) }.any {
            (it is TextView && it.text.contains(text)) || (it is android.view.ViewGroup && it.findTextContaining(text))
        }
}
