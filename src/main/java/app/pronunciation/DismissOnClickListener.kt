/*
 * Click handler that stops and releases the sheet's pronunciation player, then dismisses its
 * progress dialog, skipping any null part.
 */
package app.pronunciation

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

class DismissOnClickListener(private val dialog: MainBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.pronunciationPlayer?.stop()
        dialog.pronunciationPlayer?.release()
        dialog.progressDialog?.dismiss()

    }
}
