package app.pronunciation

import android.widget.CompoundButton
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

/**
 * Switch of the pronunciation dialog: on plays the pronunciation from its start, off pauses it.
 */
class DialogCheckedChangeListener(private val dialog: MainBottomSheetDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            dialog.adManager?.seekTo(0)
            dialog.adManager?.play()
        } else {
            dialog.adManager?.pause()
        }
    }
}
