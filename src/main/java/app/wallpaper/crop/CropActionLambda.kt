package app.wallpaper.crop

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.DeletePetBottomSheetFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import petprofile.actions.PetDeleteConfirmAction

/**
 * One function object for two actions, chosen by caseIndex: 0 leaves the crop screen, any other
 * value opens the delete-pet sheet. target and extra are cast to different types in each case.
 */
class CropActionLambda(
    private val caseIndex: Int,
    private val target: Any,
    private val extra: Any
) : () -> Any {

    // Only the delete-pet case is built here (case 0, leaving the crop screen, needs CropFragment,
    // which is not in this build).
    override fun invoke() = when (caseIndex) {
        else -> {
            // Here target must be a FragmentActivity and extra an UpdatePetFragment, or the casts
            // throw.
            DeletePetBottomSheetFragment(
                onConfirm = PetDeleteConfirmAction(extra as UpdatePetFragment)
            ).show(
                (target as FragmentActivity).supportFragmentManager,
                "deleteBottomSheetDialogFragment"
            )
        }
    }
}
