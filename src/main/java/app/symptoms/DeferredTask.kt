package app.symptoms

import android.view.View

// Runs one of several posted tasks, chosen by kind.
class DeferredTask(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {

    override fun run() {
        // target and argument must match the kind's casts, or run throws.
        when (kind) {
            0 -> {
                val overlayManager = target as SymptomSheet
                // Stores the sheet's laid-out height, later restored as its height when the
                // keyboard closes.
                overlayManager.collapsedSheetHeight = (argument as View).height
            }
            2 -> {
                // Same for the breed sheet.
                (target as app.rallarel.BreedPickerDialog).collapsedSheetHeight = (argument as View).height
            }
        }
    }
}
