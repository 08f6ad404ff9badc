/*
 * Takes the chosen breed string and writes it into the step 2 breed input, replacing any earlier
 * text.
 */
package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep2InfoFragment

internal class BreedSelectedListener(
    private val fragment: AddPetStep2InfoFragment
) : (String) -> Unit {
    override fun invoke(value: String) { fragment.binding.petBreedInput.setText(value) }
}
