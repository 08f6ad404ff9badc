/*
 * Tests InterstitialManager's decision to show or not, and the outcome string it reports. Covered
 * are: a loaded ad shown behind the loading dialog, then impression and dismissal; a missing ad,
 * which starts a load; capping by the interval and by a recent app-open dismissal; and refusal for
 * buyers and for offline devices.
 */
package ads

import app.billing2.PurchaseManager
import app.config.AppConfig
import app.dialog.LoadingDialog
import app.openad.AppOpenManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Google-path interstitial between screens (ads.InterstitialManager). */
@RunWith(RobolectricTestRunner::class)
class AdsInterstitialTest {
    private val activity by lazy { AdsTestSupport.host() }
    private val outcomes = ArrayList<String>()
    private val next = ArrayList<String>()

    /** The caller's navigation goes on for every outcome, as the screens do. */
    private val callback: (String) -> Unit = { outcomes += it; next += "navigated" }

    @Before
    fun setUp() {
        AdsTestSupport.reset()
        AdsTestSupport.network(activity, online = true)
    }

    /**
     * Loads, checks an ad arrived, shows it and idles 600 ms so the show completes and
     * lastAdShownTime is set.
     */
    private fun loadAndShow() {
        InterstitialManager.loadInterstitial(activity, activity.getString(R.string.app_interstitial))
        AdsTestSupport.idle()
        assertNotNull(InterstitialManager.interstitialAd)
        InterstitialManager.showInterstitial(callback, activity)
        AdsTestSupport.idle(600)
    }

    @Test
    fun loadedAdIsShownBehindTheLoadingDialogAndTheCallerGoesOn() {
        InterstitialManager.loadInterstitial(activity, activity.getString(R.string.app_interstitial))
        AdsTestSupport.idle()
        InterstitialManager.showInterstitial(callback, activity)
        // Straight after the call the dialog is up and no outcome has been reported. The ad
        // follows after the 600 ms idle.
        assertTrue(LoadingDialog.loadingDialog!!.isShowing)
        assertTrue(outcomes.isEmpty())

        AdsTestSupport.idle(600)

        assertEquals(listOf("on_impression", "on_dismissed"), outcomes)
        // Two outcomes give two navigation entries, since the callback adds one per outcome.
        assertEquals(2, next.size)
        assertNull(LoadingDialog.loadingDialog)
        assertFalse(InterstitialManager.isShowing)
        assertTrue(InterstitialManager.lastAdShownTime > 0)
    }

    @Test
    fun noAdYetStartsALoadAndTellsTheCaller() {
        // Without a loaded ad, the call reports at once. The load it starts finishes on the next
        // idle.
        InterstitialManager.showInterstitial(callback, activity)
        assertEquals(listOf("ad_is_null_loading_true"), outcomes)
        AdsTestSupport.idle()
        assertNotNull(InterstitialManager.interstitialAd)
    }

    @Test
    fun capping() {
        AppConfig.intervalSeconds = 30L
        loadAndShow()
        outcomes.clear()
        // Shown moments ago, well inside the 30 s interval, so this show is capped.
        InterstitialManager.showInterstitial(callback, activity)
        assertEquals(listOf("inter_capping"), outcomes)

        // past the interval, but within 10 s of an app-open ad's dismissal
        InterstitialManager.lastAdShownTime = System.currentTimeMillis() - 31_000
        // Trace: 31 s since the last show passes the 30 s interval, but 5 s since the app-open
        // dismissal is inside the 10 s gap.
        AppOpenManager.lastDismissTime = System.currentTimeMillis() - 5_000
        outcomes.clear()
        InterstitialManager.showInterstitial(callback, activity)
        assertEquals(listOf("app_open_capping"), outcomes)

        // an interval under 10 s counts as 10 s
        AppConfig.intervalSeconds = 3L
        AppOpenManager.lastDismissTime = 0L
        // Trace: 5 s since the last show exceeds the set 3 s but not the 10 s floor, so the
        // outcome is inter_capping.
        InterstitialManager.lastAdShownTime = System.currentTimeMillis() - 5_000
        outcomes.clear()
        InterstitialManager.showInterstitial(callback, activity)
        assertEquals(listOf("inter_capping"), outcomes)
        // Restored so later tests see the 30 s interval.
        AppConfig.intervalSeconds = 30L
    }

    @Test
    fun buyersAndOfflineGetNoAd() {
        // As a buyer, neither the load nor the show goes ahead, whatever unit id is given.
        PurchaseManager.hasPurchases = true
        InterstitialManager.loadInterstitial(activity, "unit")
        AdsTestSupport.idle()
        assertNull(InterstitialManager.interstitialAd)
        InterstitialManager.showInterstitial(callback, activity)
        assertEquals(listOf("is_premium"), outcomes)

        PurchaseManager.hasPurchases = false
        // Purchases are cleared first, so the premium answer cannot hide the offline one.
        AdsTestSupport.network(activity, online = false)
        outcomes.clear()
        InterstitialManager.showInterstitial(callback, activity)
        assertEquals(listOf("network_error"), outcomes)
    }
}
