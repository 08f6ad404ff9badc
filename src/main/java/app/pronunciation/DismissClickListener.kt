package app.pronunciation

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

class DismissClickListener(private val dialog: MainBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Stop runs before release. Each call is skipped when pronunciationPlayer is null.
        dialog.pronunciationPlayer?.stop()
        dialog.pronunciationPlayer?.release()
        // The sheet stays open; only the progress dialog is dismissed.
        dialog.progressDialog?.dismiss()
    }
}
