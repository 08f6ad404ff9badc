package petprofile.actions

import androidx.lifecycle.viewModelScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep3ImageFragment
import app.config.AppConfig
import app.ui.adlayout.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class Step3ContinueAction(
    private val fragment: AddPetStep3ImageFragment
) : () -> Unit {
    override fun invoke() {
        // The insert runs on IO in the view model's scope, which outlives this screen; navigation
        // below proceeds at once without waiting for it.
        fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
            savePet(fragment)
        }
        if (fragment.findNavController()?.currentDestination?.id == R.id.addPetStep3ImageFragment) {
            // Resets the shared selection to -1, then returns to the pet AI screen, keeping it in
            // the stack.
            AppConfig.selectedPetId = -1
            fragment.findNavController()?.popBackStack(R.id.homePetAIFragment, false)
        }
    }
}
