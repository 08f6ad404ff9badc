package app.pronunciation

import android.widget.CompoundButton
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

/**
 * Switch of the pronunciation dialog (ShowPronunciationJob enables it once a pronunciation is
 * found). What the switch changes is not known from the code, so a change has no effect.
 */
class DialogCheckedChangeListener(private val dialog: MainBottomSheetDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    }
}
