/*
 * Runs MainActivity from launch through the splash and checks where the splash leads and what is
 * set up on the way. This covers the preloaded interstitial, the window background chosen by
 * preference, the language onboarding and its search, the premium offer on unpaid later runs, home
 * for purchasers, the catalogue load when the network becomes available, and the billing client.
 * Each test builds a fresh activity through launch, which clears the shared click debounce. Most
 * tests then advance 16 s of main-looper time so the splash countdown finishes.
 * PurchaseManager.hasPurchases is restored in a finally block after the purchaser test changes it.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import app.config.AppConfig
import ads.InterstitialManager
import server.StandInServer
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import app.billing2.PurchaseManager
import app.billing3.BillingManager
import app.language.LanguageAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The program's start: launcher activity, billing, splash and the route the splash takes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun launch(): MainActivity {
        app.ui.adlayout.lastClickTime = 0L   // the click debounce is shared by every view and test
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One second of idle runs the work that setup posted, so the first assertions already see
        // the splash and its progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun currentDestination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_gameplay).currentDestination?.id

    @Test
    fun firstRunShowsSplashThenLanguageOnboarding() {
        // Clearing the interstitial state first means the ad unit checked below can only come from
        // this launch's preload.
        InterstitialManager.interstitialAd = null
        InterstitialManager.isLoading = false
        val activity = launch()
        assertEquals("consent gathered, the splash interstitial is preloaded",
            activity.getString(R.string.admob_interstitial_with_tips_no_ru), InterstitialManager.interstitialAd?.adUnitId)
        assertEquals(R.id.splashFragment, currentDestination(activity))
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        // progress > 0 shows that the countdown has already advanced within the first second.
        assertTrue("the splash shows its progress", progress.isShown && progress.progress > 0)

        // The 16 s cover the splash countdown. With no is_first value saved, the splash leads to
        // the first onboarding screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(R.id.onboarding1Fragment, currentDestination(activity))
    }

    @Test
    fun theChosenBackgroundThemeIsTheWindowBackground() {
        // commit writes the theme choice before the activity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putInt("APP_THEME", 1).commit()
        val activity = launch()
        assertEquals(0xFFECEFF1.toInt(), (activity.window.decorView.background as ColorDrawable).color)   // Theme.USStatesApp2.bg2: LIGHT_SQUARE
    }

    @Test
    fun languagePickedOnTheOnboardingIsAppliedByNext() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        val list = activity.findViewById<RecyclerView>(R.id.itemList)
        // Searches the rows currently laid out for the one whose label starts with French. first
        // throws if no such row is on screen.
        val french = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.languageText).text.startsWith("French") }
        french.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.titleText).performClick()   // Next
        // After Next, the code fr must be saved, and MainActivity.instance must name a new
        // activity whose configuration uses that locale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val prefs = activity.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
        assertEquals("fr", prefs.getString("currentLanguage", null))
        // instance names the MainActivity created last, so comparing it by identity with the
        // launched activity proves the recreation.
        val recreated = MainActivity.instance!!
        assertTrue("the activity is recreated", recreated !== activity)
        assertEquals("fr", recreated.resources.configuration.locales[0].language)
    }

    @Test
    fun languageSearchShowsTheMatchesOfACorrectedQueryAndAClearedOneListsEachLanguageOnce() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        val search = activity.findViewById<EditText>(R.id.searchInput)
        val empty = activity.findViewById<View>(R.id.noResultText)
        // listed is read once but holds the adapter's list, so the checks below see the filter
        // applied last.
        val listed = (activity.findViewById<RecyclerView>(R.id.itemList).adapter as LanguageAdapter).languages
        search.performClick()
        // gerx matches nothing, so the no-result text shows. Trimming the query to ger hides that
        // text again and leaves only German in the list.
        for ((query, shown) in listOf("gerx" to true, "ger" to false)) {
            search.setText(query)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("\"$query\": no language found", shown, empty.isShown)
        }
        assertEquals(listOf("German (Deutsch)"), listed.map { it.name })
        search.setText("")
        shadowOf(Looper.getMainLooper()).idle()
        // English, the current language, stands in the header row alone
        assertEquals(AppConfig.languages.filter { it.code != "en" }, listed)
    }

    @Test
    fun laterRunUnpaidGoesToThePremiumOfferEveryTime() {
        // is_first set to false marks a later run. The 16 s idle then lets the splash pick its
        // route.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        val activity = launch()
        val navController = Navigation.findNavController(activity, R.id.nav_gameplay)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(R.id.goProFragment, currentDestination(activity))

        // the offer is one of two premium entries drawn at random: each draw must leave the splash
        repeat(12) {
            // Each of the twelve rounds returns to the splash and calls navigateNext directly,
            // skipping the countdown. Every draw must end on goProFragment.
            navController.navigate(R.id.splashFragment)
            shadowOf(Looper.getMainLooper()).idle()
            val splash = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
                .childFragmentManager.primaryNavigationFragment as SplashFragment
            splash.navigateNext()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.goProFragment, currentDestination(activity))
        }
    }

    @Test
    fun networkAvailableLoadsTheCatalogue() {
        // Emptying the catalogue first means a non-empty state at the end can only come from this
        // test's load.
        AppConfig.animalsState.value = emptyList()
        StandInServer.start()   // once per process, shared with the other tests
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Polls up to 50 times, 40 ms apart (2 s of real time), until a network callback is
        // registered. It then reports the active network as available to every registered
        // callback.
        repeat(50) { if (shadowOf(connectivity).networkCallbacks.isEmpty()) Thread.sleep(40) }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        // Sleeps up to 50 × 100 ms (5 s) while the catalogue is empty, idling the main looper each
        // round so results posted back to it are delivered. Once the catalogue fills, the
        // remaining rounds only idle.
        repeat(50) {
            if (AppConfig.animalsState.value.isEmpty()) Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("the catalogue arrives from the content server", AppConfig.animalsState.value.isNotEmpty())
        controller.pause().stop().destroy()   // its view model's loads end with it
    }

    @Test
    fun aPurchaserSkipsOnboardingAndOfferAndGoesHome() {
        PurchaseManager.hasPurchases = true   // test-only: no store here, so nobody has bought
        // try/finally restores the flag even when the assertion fails, so it cannot carry over
        // into other tests in the same process.
        try {
            val activity = launch()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
            assertEquals(R.id.homeFragment, currentDestination(activity))
        } finally {
            PurchaseManager.hasPurchases = false
        }
    }

    @Test
    fun billingConnectsAndThePurchaseStateReadAtStartIsUnpaid() {
        val activity = launch()
        assertNotNull("MainActivity sets up the Play Billing client", BillingManager.billingClient)
        // distinct() tolerates repeated ids, but the ids must appear first in this order: monthly,
        // then six months.
        assertEquals(listOf("animal_ringtone_monthly", "animal_ringtone_6months"), BillingManager.subscriptionIds.distinct())
        // The refresh is called explicitly with the activity. Afterwards the flag must still read
        // unpaid.
        PurchaseManager.refreshPurchaseState(activity)
        assertFalse(PurchaseManager.hasPurchases)
    }
}
