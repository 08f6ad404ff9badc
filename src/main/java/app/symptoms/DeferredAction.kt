package app.symptoms

import android.view.View
import android.widget.HorizontalScrollView
import com.google.android.material.chip.ChipGroup

// Runs one of several posted actions, chosen by kind.
class DeferredAction(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        // target must be the type its kind casts to, or run throws.
        when (kind) {
            0 -> {
                val chipGroup = target as ChipGroup
                (chipGroup.parent as? HorizontalScrollView)?.fullScroll(View.FOCUS_RIGHT)
            }
        }
    }
}
