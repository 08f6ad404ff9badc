/*
 * Tests NativeAdLoader against a NativeAdView slot that is the activity's content. A request shows
 * the loading placeholder, then the returned ad is bound. A home ad preloaded with loadHomeAd
 * answers the next request at once from the cache. Buyers get no request and a hidden slot. Each
 * test sets MyApplication's nativeAdCallback to record events and clears it at the end; setUp
 * clears the cached home ad and its loading flag.
 */
package ads

import ads.nativead.AdLayoutId
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader
import android.view.View
import android.widget.TextView
import app.billing2.PurchaseManager
import com.google.android.gms.ads.nativead.NativeAd
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Native ad in a screen's slot (ads.nativead.NativeAdLoader). */
@RunWith(RobolectricTestRunner::class)
class AdsNativeAdTest {
    private val activity by lazy { AdsTestSupport.host() }
    /**
     * Recreated in setUp, so each test starts with an empty slot.
     */
    private lateinit var slot: NativeAdView

    @Before
    fun setUp() {
        AdsTestSupport.reset()
        AdsTestSupport.network(activity, online = true)
        NativeAdLoader.homeNativeAd = null
        NativeAdLoader.isHomeAdLoading = false
        slot = NativeAdView(activity)
        activity.setContentView(slot)
    }

    /**
     * SEVEN_B by default; the preload test passes SIX_A instead.
     */
    private fun config(layout: AdLayoutId = AdLayoutId.SEVEN_B) =
        NativeAdConfig(slot, slot.adFrame, slot.loadingAdFrame, layout, "native-unit")

    @Test
    fun requestedAdIsBoundIntoTheSlot() {
        val events = ArrayList<String>()
        MyApplication.instance.nativeAdCallback = object : NativeAdCallback {
            override fun onLoaded(nativeAd: NativeAd) { events += "loaded" }
            override fun onFailed() { events += "failed" }
            override fun onImpression() { events += "impression" }
        }
        val loader = NativeAdLoader(activity)
        var reply: Pair<Boolean, NativeAd?>? = null
        // The reply only reports the result. Binding the ad into the slot is a separate call, made
        // here inside the lambda.
        loader.requestNativeAd(config()) { loaded, ad ->
            reply = loaded to ad
            if (loaded && ad != null) loader.bindNativeAd(ad, config())
        }
        // the loading placeholder fills the slot meanwhile
        assertEquals(View.VISIBLE, slot.loadingAdFrame.visibility)
        assertEquals(1, slot.loadingAdFrame.childCount)

        AdsTestSupport.idle()

        assertTrue(reply!!.first)
        assertEquals(View.VISIBLE, slot.visibility)
        assertEquals(View.GONE, slot.loadingAdFrame.visibility)
        // This is the Google NativeAdView inside the slot's adFrame, not the app's slot class of
        // the same name.
        val card = slot.adFrame.getChildAt(0) as com.google.android.gms.ads.nativead.NativeAdView
        assertEquals("Ad", card.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals("Ad", card.findViewById<TextView>(R.id.ad_cta).text.toString())
        // The card holds the very ad that was handed to the reply.
        assertEquals(reply!!.second, card.nativeAd)
        // shown once bound: the cached ad is used up, the next request loads a fresh one
        assertEquals(listOf("loaded", "impression"), events)
        assertNull(NativeAdLoader.homeNativeAd)
        MyApplication.instance.nativeAdCallback = null
    }

    @Test
    fun preloadedHomeAdIsReportedThenBoundAtOnceByTheNextScreen() {
        var preloaded: NativeAd? = null
        MyApplication.instance.nativeAdCallback = object : NativeAdCallback {
            override fun onLoaded(nativeAd: NativeAd) { preloaded = nativeAd }
            override fun onFailed() {}
            override fun onImpression() {}
        }
        val loader = NativeAdLoader(activity)
        // Preload only. The ad goes to the cache and to the app callback, with no slot involved.
        loader.loadHomeAd("home-native")
        AdsTestSupport.idle()
        assertEquals(preloaded, NativeAdLoader.homeNativeAd)

        var reply: Pair<Boolean, NativeAd?>? = null
        // Answered synchronously, with no idle in between.
        loader.requestNativeAd(config(AdLayoutId.SIX_A)) { loaded, ad -> reply = loaded to ad }
        // no new request: the cached ad answers and is bound straight away
        assertEquals(true to preloaded, reply)
        assertFalse(NativeAdLoader.isHomeAdLoading)
        assertEquals(View.VISIBLE, slot.adFrame.visibility)
        assertEquals(1, slot.adFrame.childCount)
        MyApplication.instance.nativeAdCallback = null
    }

    @Test
    fun buyersGetNoRequestAndTheSlotHides() {
        PurchaseManager.hasPurchases = true
        var reply: Pair<Boolean, NativeAd?>? = null
        // The reply is false with no ad, and the slot is hidden.
        NativeAdLoader(activity).requestNativeAd(config()) { loaded, ad -> reply = loaded to ad }
        AdsTestSupport.idle()
        assertEquals(false to null, reply)
        assertEquals(View.GONE, slot.visibility)
        // No load flag is raised for a buyer.
        assertFalse(NativeAdLoader.isHomeAdLoading)
    }
}
