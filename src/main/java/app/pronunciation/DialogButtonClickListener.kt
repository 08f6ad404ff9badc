package app.pronunciation

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

/**
 * Play icon of the pronunciation dialog: plays the loaded pronunciation again from its start.
 */
class DialogButtonClickListener(private val dialog: MainBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.adManager?.seekTo(0)
        dialog.adManager?.play()
    }
}
