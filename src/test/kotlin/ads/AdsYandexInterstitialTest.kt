/*
 * Drives the interstitial manager singleton through loading and showing under Robolectric, and
 * checks the string outcomes it reports through one callback. Before each test, setUp resets the
 * shared ad state and marks the network online. Each test then loads an ad, idles the looper so
 * the callbacks run, and compares the outcome list. The order matters: the load must finish before
 * showIfAllowed, and a second show right after a dismissal is expected to be refused by capping.
 * With the purchase flag set, both loading and showing are refused.
 */
package ads

import app.ads.interstitial.InterstitialAdManager
import app.billing2.PurchaseManager
import app.dialog.LoadingDialog
import app.openad.AppOpenManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Yandex-path interstitial (app.ads.interstitial.InterstitialAdManager). */
@RunWith(RobolectricTestRunner::class)
class AdsYandexInterstitialTest {
    private val activity by lazy { AdsTestSupport.host() }
    /**
     * Outcome names in the order they arrive; cleared between phases so each assertion sees only
     * that phase's calls.
     */
    private val outcomes = ArrayList<String>()
    private val callback: (String) -> Unit = { outcomes += it }

    @Before
    fun setUp() {
        AdsTestSupport.reset()
        AdsTestSupport.network(activity, online = true)
    }

    @Test
    fun loadedAdIsShownThenCappedAgainstItsOwnDismissal() {
        InterstitialAdManager.instance.loadAd(callback, activity, activity.getString(R.string.yandex_inter_id))
        AdsTestSupport.idle()
        assertEquals(listOf("onAdLoaded"), outcomes)

        outcomes.clear()
        InterstitialAdManager.showIfAllowed(callback, activity)
        assertTrue(LoadingDialog.loadingDialog!!.isShowing)
        // Advances the looper 600 ms so the show and its dismissal run; the loading dialog seen a
        // line earlier must be gone afterwards.
        AdsTestSupport.idle(600)
        assertEquals(listOf("on_impression", "on_dismissed"), outcomes)
        assertNull(LoadingDialog.loadingDialog)
        assertTrue(AppOpenManager.lastDismissTime > 0)
        // the dismissal preloads the next ad
        assertNotNull(InterstitialAdManager.loadedAd)

        outcomes.clear()
        InterstitialAdManager.showIfAllowed(callback, activity)
        assertEquals(listOf("inter_capping"), outcomes)
    }

    @Test
    fun buyersGetNoRequest() {
        PurchaseManager.hasPurchases = true
        InterstitialAdManager.instance.loadAd(callback, activity, "unit")
        AdsTestSupport.idle()
        assertEquals(listOf("onAdFailedToLoad"), outcomes)
        assertNull(InterstitialAdManager.loadedAd)
        outcomes.clear()
        InterstitialAdManager.showIfAllowed(callback, activity)
        assertEquals(listOf("is_premium"), outcomes)
    }
}
