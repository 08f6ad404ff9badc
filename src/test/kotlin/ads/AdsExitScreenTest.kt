/*
 * Tests the exit screen's native ad on both of its paths. On the first, an ad preloaded through
 * NativeAdLoader.loadExitAd is bound when ExitFragment opens. On the second, the fragment starts
 * its own load when exitAdLoadPending is set. The loader, the fragment and MyApplication all keep
 * this state in shared fields, so setUp clears them before each test.
 */
package ads

import ads.nativead.NativeAdLoader
import android.view.View
import android.widget.TextView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen.ExitFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The exit screen's native ad (NativeAdLoader.loadExitAd, ExitFragment). */
@RunWith(RobolectricTestRunner::class)
class AdsExitScreenTest {
    private val activity by lazy { AdsTestSupport.host() }

    @Before
    fun setUp() {
        AdsTestSupport.reset()
        AdsTestSupport.network(activity, online = true)
        NativeAdLoader.exitNativeAd = null
        NativeAdLoader.isExitAdLoading = false
        ExitFragment.exitAdLoadPending = false
        MyApplication.exitFragment = null
    }

    /**
     * commitNow makes the fragment's view and binding exist before any assertion reads them.
     */
    private fun open(): ExitFragment {
        val fragment = ExitFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * The bound ad card is the first child of the slot's adFrame. Its headline reads "Ad" for the
     * test ad.
     */
    private fun headline(fragment: ExitFragment): String {
        val card = fragment.binding.nativeAd.adFrame.getChildAt(0) as View
        return card.findViewById<TextView>(R.id.ad_headline).text.toString()
    }

    @Test
    fun adPreloadedFromHomeIsBoundWhenTheExitScreenOpens() {
        NativeAdLoader(activity).loadExitAd("exit-native", null)
        AdsTestSupport.idle()
        assertNotNull(NativeAdLoader.exitNativeAd)
        // The preload is complete: the ad is cached and the loading flag is down before the screen
        // exists.
        assertFalse(NativeAdLoader.isExitAdLoading)

        val fragment = open()

        assertEquals(View.VISIBLE, fragment.binding.nativeAd.visibility)
        assertEquals("Ad", headline(fragment))
        // one ad slot only: the banner header is hidden on this path
        assertEquals(View.GONE, fragment.binding.header.root.visibility)
    }

    @Test
    fun adRequestedByTheExitScreenLandsInItsSlot() {
        // Marks a load as requested before the screen opens. Opening the screen consumes the flag,
        // as checked next.
        ExitFragment.exitAdLoadPending = true
        val fragment = open()
        assertFalse(ExitFragment.exitAdLoadPending)
        // while it loads, the slot holds the loading placeholder
        assertEquals(1, fragment.binding.nativeAd.adFrame.childCount)
        // The placeholder has no ad_headline view, which tells it apart from a bound card.
        assertEquals(null, fragment.binding.nativeAd.adFrame.getChildAt(0).findViewById<TextView>(R.id.ad_headline))

        // Idling lets the request finish and the card replace the placeholder.
        AdsTestSupport.idle()

        assertEquals(View.VISIBLE, fragment.binding.nativeAd.visibility)
        assertEquals("Ad", headline(fragment))
    }
}
