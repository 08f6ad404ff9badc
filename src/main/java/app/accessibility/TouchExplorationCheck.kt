/*
 * Reports whether touch exploration is on, asking AccessibilityManager only on the first call made
 * with enabled set, then reusing that answer.
 */
package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

class TouchExplorationCheck(val enabled: Boolean) {
    fun isTouchExplorationOn(context: Context): Boolean {
        if (!enabled) return false
        return cachedTouchEnabled ?: run {
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            val result = am?.isTouchExplorationEnabled ?: false
            cachedTouchEnabled = result
            result
        }
    }

    companion object {
        /**
         * This cache is shared by every instance and never cleared here, so later changes to the
         * setting are not seen.
         */
        var cachedTouchEnabled: Boolean? = null
    }
}
