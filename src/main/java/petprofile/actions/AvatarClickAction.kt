package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.rallarel.PetImageBottomSheetFragment

/** The update screen's image: opens the gallery/camera sheet; the picked image is copied and shown. */
class AvatarClickAction(private val fragment: UpdatePetFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        PetImageBottomSheetFragment(ImageSaveLambda(fragment, kind))
            .show(activity.supportFragmentManager, "petImageBottomSheetDialogFragment")
    }
}
