package app.pronunciation

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

class DismissClickListener(private val dialog: MainBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Stop runs before release. Each call is skipped when adManager is null.
        dialog.adManager?.stop()
        dialog.adManager?.release()
        // The sheet stays open; only the progress dialog is dismissed.
        dialog.progressDialog?.dismiss()
    }
}
