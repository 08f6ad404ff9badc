/*
 * A callable whose action is picked by caseIndex, with target and extra cast only when it is
 * invoked. Case 0 expects a CropFragment and a CropScreenBinding: it logs the return-to-home event
 * when the fragment came from home, pops the back stack and yields Unit. Every other index shows a
 * delete bottom sheet on the FragmentActivity in target, and that sheet confirms through the
 * UpdatePetFragment in extra.
 */
package app.wallpaper.crop

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.DeletePetBottomSheetFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.binding.CropScreenBinding
import petprofile.actions.PetDeleteConfirmAction

class CropActionLambda(
    private val caseIndex: Int,
    private val target: Any,
    private val extra: Any
) : () -> Any {

    /**
     * Casts happen here, so wrong argument types fail with ClassCastException when invoked, not
     * when constructed.
     */
    override fun invoke() = when (caseIndex) {
        0 -> {
            val fragment = target as CropFragment
            if (fragment.arguments?.getString("from") == "home") {
                (extra as CropScreenBinding).logAnalyticsEvent("home_scr_back_to_hs")
            }
            fragment.findNavController()?.popBackStack()
            Unit
        }
        else -> {
            DeletePetBottomSheetFragment(
                onConfirm = PetDeleteConfirmAction(extra as UpdatePetFragment)
            ).show(
                (target as FragmentActivity).supportFragmentManager,
                "deleteBottomSheetDialogFragment"
            )
        }
    }
}
