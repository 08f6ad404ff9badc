/*
 * Click listener that dismisses its DeletePetBottomSheetFragment on any click, whichever view was
 * clicked.
 */
package app.rallarel

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.DeletePetBottomSheetFragment

class DismissClickListener(
    private val sheet: DeletePetBottomSheetFragment
): View.OnClickListener {
    override fun onClick(v: View?) = sheet.dismiss()
}
