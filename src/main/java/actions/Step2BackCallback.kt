package actions

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep2InfoFragment
import petprofile.actions.BackToStep2IfCurrent

/** System back on step 2: the same as its back button. */
class Step2BackCallback(private val fragment: AddPetStep2InfoFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = BackToStep2IfCurrent(fragment)()
}
