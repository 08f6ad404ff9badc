package app.symptoms

import android.view.View
import android.widget.HorizontalScrollView
import com.applovin.impl.sm
import com.google.android.material.chip.ChipGroup
import e9.y_2

// Runs one of several posted actions, chosen by kind.
class DeferredAction(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        // Kinds other than 0 and 1 take the last branch; target must be the type its kind casts
        // to, or run throws.
        when (kind) {
            0 -> {
                val chipGroup = target as ChipGroup
                (chipGroup.parent as? HorizontalScrollView)?.fullScroll(View.FOCUS_RIGHT)
            }
            1 -> {
                val state = target as sm
                sm.e(state)
            }
            else -> {
                val layout = target as y_2
                layout.requestLayout()
            }
        }
    }
}
