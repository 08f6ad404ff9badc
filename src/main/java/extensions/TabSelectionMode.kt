package extensions

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

/** The tab strip's touch listener in both modes: it consumes nothing, so taps reach enabled tabs. */
class NoTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = false
}

/** Selection mode: the category tabs stop taking taps and are dimmed. */
fun TabLayout.disableTabs() = setTabsEnabled(false, 0.5f)

/** Back from selection mode: the category tabs take taps again at full opacity. */
fun TabLayout.enableTabs() = setTabsEnabled(true, 1f)

private fun TabLayout.setTabsEnabled(enabled: Boolean, tabAlpha: Float) {
    val tabStrip = getChildAt(0) as ViewGroup
    for (i in 0 until tabStrip.childCount) {
        tabStrip.getChildAt(i)?.isEnabled = enabled
    }
    setOnTouchListener(NoTouchListener())
    alpha = tabAlpha
}
