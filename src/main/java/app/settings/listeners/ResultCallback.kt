/*
 * Turns a target and a mode into a one-argument callback whose casts depend on the mode. Mode 0
 * expects a String value and a FragmentActivity target, and any other mode expects an
 * ActionCallback target and ignores the value.
 */
package app.settings.listeners

import androidx.fragment.app.FragmentActivity
import app.callbacks.ActionCallback
import app.dialog.LoadingDialog

class ResultCallback(
    private val target: Any,
    private val mode: Int,
) : (Any) -> Unit {
    // Mode 0 closes the loading dialog and recreates the activity; any other mode runs the wrapped callback
    override operator fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val status = value as String
                try {
                    // An IllegalArgumentException from dismiss is ignored. The field is cleared
                    // again after the try, so it ends up null either way.
                    LoadingDialog.dialog?.dismiss()
                    LoadingDialog.dialog = null
                } catch (e: IllegalArgumentException) {
                }
                LoadingDialog.dialog = null
                // An "on_impression" status leaves the activity as it is.
                if (status != "on_impression") {
                    (target as FragmentActivity).recreate()
                }
            }
            else -> {
                (target as ActionCallback).invoke()
            }
        }
    }
}
