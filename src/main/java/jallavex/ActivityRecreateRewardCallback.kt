package jallavex

import androidx.fragment.app.FragmentActivity
import app.dialog.LoadingDialog

// Recreates the activity and drops the loading dialog for every ad event except an impression.
class ActivityRecreateRewardCallback(@JvmField val activity: FragmentActivity) : (Any?) -> Any {
    override operator fun invoke(rawEvent: Any?): Any {
        // The event must be a non-null String, otherwise the cast throws.
        val event = rawEvent as String
        if (event != "on_impression") {
            activity.recreate()
            try {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            } catch (e: IllegalArgumentException) {
            }
            // Repeated so the dialog reference is cleared even when dismiss throws.
            LoadingDialog.loadingDialog = null
        }
        return Unit
    }
}
