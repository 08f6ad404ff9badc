package petprofile.actions

import androidx.lifecycle.viewModelScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.ui.adlayout.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The update screen's save (kind 0, the only kind called): writes the shown name, date of birth,
 * breed and image into the pet's row, then goes back. The write runs in the activity's view model,
 * so leaving the screen does not cancel it.
 */
class NameClickAction(private val fragment: UpdatePetFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding
        val vm = fragment.viewModel
        val name = binding.inputField.text.toString()
        val dob = binding.dobInput.text.toString()
        val breed = binding.breedInput.text.toString()
        val image = fragment.petImage.toString()
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.petAiRepo.updatePet(fragment.petId, fragment.petType, name, dob, breed, image)
        }
        fragment.findNavController()?.navigateUp()
    }
}
