/*
 * Function object that dismisses the DeletePetBottomSheetFragment it was built with each time it
 * is invoked.
 */
package app.rallarel

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.DeletePetBottomSheetFragment

class DismissAction(
    private val sheet: DeletePetBottomSheetFragment
): () -> Unit {
    override fun invoke() = sheet.dismiss()
}
