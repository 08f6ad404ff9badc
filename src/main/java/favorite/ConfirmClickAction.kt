package favorite

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.DeletePetBottomSheetFragment

/**
 * The delete sheet's confirm button (kind 2, the only kind called): hands the sheet's action to its
 * callback, then closes the sheet.
 */
class ConfirmClickAction(private val sheet: DeletePetBottomSheetFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        sheet.onConfirm?.invoke(sheet.action)
        sheet.dismiss()
    }
}
