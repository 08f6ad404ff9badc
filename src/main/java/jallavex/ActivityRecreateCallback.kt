package jallavex

import androidx.fragment.app.FragmentActivity
import app.dialog.LoadingDialog

// Recreates the activity and drops the loading dialog for every ad event except an impression.
class ActivityRecreateCallback(@JvmField val activity: FragmentActivity) : (Any?) -> Any {
    override operator fun invoke(rawEvent: Any?): Any {
        // A null or non-String event throws ClassCastException.
        val event = rawEvent as String
        if (event != "on_impression") {
            activity.recreate()
            try {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            } catch (e: IllegalArgumentException) {
            }
            // Cleared again because the catch path skips the first reset.
            LoadingDialog.loadingDialog = null
        }
        return Unit
    }
}
