/*
 * Checks that the click helper shares one debounce window across views. After a click on either
 * view, further clicks on any view are dropped for 600 ms; once 600 ms of looper time has passed,
 * a click gets through.
 */
package ads

import android.view.View
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.setClickListener
import org.junit.Assert.assertEquals
import app.ui.adlayout.lastClickTime
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared click helper: one debounce window across all views. */
@RunWith(RobolectricTestRunner::class)
class AdsClickDebounceTest {
    @Test
    fun clicksWithinTheWindowAreDroppedOnAnyView() {
        val activity = AdsTestSupport.host()
        // Advances the clock a minute first. Otherwise the first click could fall inside a window
        // measured from a zero last-click time, since the clock starts near zero here.
        AdsTestSupport.idle(60_000)
        var first = 0
        var second = 0
        val a = View(activity).apply { setClickListener(activity, "Play Lion Sound") { first++ } }
        val b = View(activity).apply { setOnClickListener(DebouncedClickListener(null, 600L, "") { second++ }) }

        a.performClick()
        a.performClick()
        b.performClick()
        assertEquals(1, first)
        assertEquals(0, second)

        // Exactly 600 ms after the first click already counts as outside the window.
        AdsTestSupport.idle(600)
        b.performClick()
        assertEquals(1, second)
        // Reset at the end, otherwise later tests' first clicks may be dropped.
        lastClickTime = 0L   // shared with the other tests' clicks
    }
}
