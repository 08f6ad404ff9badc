/*
 * Robolectric tests of the two banner paths, run on a resumed host activity with Wi-Fi up. The
 * Yandex loader puts its view into a layout_banner_ad slot and reports both to the event lambda
 * and to the BannerAdHost fragment. AdMob's AdHolder keeps one loaded banner that a second screen
 * reuses without a new request. A purchase suppresses both. AdHolder and BannerAds keep their
 * state between tests, so setUp clears it first.
 */
package ads

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bannerads.BannerAdHost
import app.bannerads.BannerAds
import app.billing2.PurchaseManager
import app.ui.binding.BannerAdLayoutBinding
import app.ui.binding.FrameLayoutBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Banners: Yandex (app.bannerads.BannerAds) and AdMob (ads.AdHolder). */
@RunWith(RobolectricTestRunner::class)
class AdsBannerTest {
    private val activity by lazy { AdsTestSupport.host() }
    private val events = ArrayList<String>()

    /**
     * Records each host callback by name, so its order can be compared with the loader's event
     * strings.
     */
    class Host : Fragment(), BannerAdHost {
        val calls = ArrayList<String>()
        override fun onBannerImpression() { calls += "impression" }
        override fun onBannerLoaded() { calls += "loaded" }
        override fun onBannerFailed() { calls += "failed" }
    }

    @Before
    fun setUp() {
        // Clears purchases, interstitial and app-open state, and advances the clock, before the
        // banner fields below are cleared.
        AdsTestSupport.reset()
        AdsTestSupport.network(activity, online = true)
        AdHolder.adView = null
        AdHolder.adLoaded = false
        AdHolder.isHomeAdLoading = false
    }

    @Test
    fun yandexBannerShowsInItsContainerAndReachesTheHost() {
        val slot = BannerAdLayoutBinding.bind(activity.layoutInflater.inflate(R.layout.layout_banner_ad, null))
        activity.setContentView(slot.root)
        val host = Host()
        BannerAds.adHostFragment = host

        // Load events arrive through the lambda. Idling the main looper lets the loaded and
        // impression callbacks run.
        BannerAds.loadBanner(activity, slot.bannerAd, 1) { events += it }
        AdsTestSupport.idle()

        assertEquals(listOf("inner banner loaded", "inner banner impression"), events)
        assertEquals(listOf("loaded", "impression"), host.calls)
        assertEquals("Ad", (slot.bannerAd.getChildAt(0) as TextView).text.toString())
        // Once loaded, the container wraps its content height.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, slot.bannerAd.layoutParams.height)
        // Cleared so the shared host reference does not carry this fragment into later tests.
        BannerAds.adHostFragment = null
    }

    @Test
    fun admobBannerIsKeptForTheScreenThatShowsIt() {
        val frame = FrameLayoutBinding.bind(activity.layoutInflater.inflate(R.layout.layout_banner_frame, null))
        activity.setContentView(frame.root)

        AdHolder.load(activity, frame, frame.adContainerView, false) { events += it }
        AdsTestSupport.idle()
        assertEquals(listOf("inner banner loaded"), events)
        assertTrue(AdHolder.bannerLoaded)
        assertEquals("Ad", (AdHolder.adView!!.getChildAt(0) as TextView).text.toString())

        // a second screen gets the banner already loaded, no new request
        val kept = AdHolder.adView
        // Called again with a new, empty FrameLayout. The answer is the "already loaded" event and
        // the same view, which shows no second request was made.
        AdHolder.loadBanner(activity, frame, FrameLayout(activity), true) { events += it }
        assertEquals("inner banner already loaded", events.last())
        assertEquals(kept, AdHolder.bannerView)
    }

    @Test
    fun buyersGetNoBanner() {
        // Set after reset() in setUp, so only this test runs as a buyer.
        PurchaseManager.hasPurchases = true
        val slot = BannerAdLayoutBinding.bind(activity.layoutInflater.inflate(R.layout.layout_banner_ad, null))
        BannerAds.loadBanner(activity, slot.bannerAd, 1) { events += it }
        val frame = FrameLayoutBinding.bind(activity.layoutInflater.inflate(R.layout.layout_banner_frame, null))
        AdHolder.load(activity, frame, frame.adContainerView, false) { events += it }
        AdsTestSupport.idle()
        // Neither container receives an ad child, and no load event is reported.
        assertEquals(0, slot.bannerAd.childCount)
        assertNull(AdHolder.adView)
        assertFalse(events.contains("inner banner loaded"))
    }
}
