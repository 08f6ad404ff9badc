/*
 * Text callback that writes the received string into UpdatePetFragment's date-of-birth input, as
 * the month-year picker uses it.
 */
package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment

class PetNameSetter(
    private val fragment: UpdatePetFragment
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.binding.dobInput.setText(text)
    }
}
