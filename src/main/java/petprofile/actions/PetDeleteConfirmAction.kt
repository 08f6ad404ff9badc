package petprofile.actions

import androidx.lifecycle.viewModelScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.config.AppConfig
import app.ui.adlayout.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirmed delete of the pet shown on the update screen: removes its row, clears the selection
 * (the Pet AI home then shows the first pet) and goes back.
 */
class PetDeleteConfirmAction(private val fragment: UpdatePetFragment) : (String) -> Unit {
    override fun invoke(action: String) {
        val vm = fragment.viewModel
        val petId = fragment.petId
        vm.viewModelScope.launch(Dispatchers.IO) { vm.petAiRepo.deletePetById(petId) }
        AppConfig.selectedPetId = -1
        fragment.findNavController()?.navigateUp()
    }
}
