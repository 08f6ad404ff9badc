package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep2InfoFragment

/** Writes the date picked in the month-year sheet into step 2's date-of-birth field. */
internal class DobSelectedListener(private val fragment: AddPetStep2InfoFragment) : (String) -> Unit {
    override fun invoke(value: String) { fragment.binding.petDobInput.setText(value) }
}
