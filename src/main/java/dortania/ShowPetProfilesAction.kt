/*
 * Opens a new AllPetProfilesBottomSheetFragment on the activity's fragment manager. Its callback
 * reloads the home fragment's current profile.
 */
package dortania

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petAiHome.HomePetAIFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.AllPetProfilesBottomSheetFragment

class ShowPetProfilesAction(@JvmField val activity: FragmentActivity, @JvmField val fragment: HomePetAIFragment) : () -> Unit {
    override fun invoke() {
        // Index 0 makes the callback call fragment.loadCurrentProfile() and ignore the string key
        // it receives.
        AllPetProfilesBottomSheetFragment(
            FragmentArgumentAction(fragment, 0)
        ).show(
            activity.supportFragmentManager,
            "petProfileBottomSheetDialogFragment",
        )
    }
}
