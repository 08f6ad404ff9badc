package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

object LoadingDialog {
    /**
     * Reused while the same activity shows it; another activity gets a dialog built on its own
     * window.
     */
    var loadingDialog: Dialog? = null

    /** The same dialog under the name other holders used (LoadingDialogHolder.dialog, DialogHolder.dialog). */
    var dialog: Dialog?
        get() = loadingDialog
        set(value) { loadingDialog = value }

    fun showLoadingDialog(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) {
            // Don't show dialog if activity is not in a valid state
            return
        }

        // Initialize the dialog if necessary
        if (loadingDialog == null || loadingDialog?.ownerActivity !== activity) {
            loadingDialog = Dialog(activity).apply {
                ownerActivity = activity
                setContentView(R.layout.dialog_loading)
                // Back press and outside taps can't dismiss it; it must be dismissed from code.
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        try {
            // Show the dialog
            loadingDialog?.show()
        } catch (e: Exception) {
            // Failures to show the dialog are ignored
        }
    }

}
