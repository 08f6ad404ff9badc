/*
 * Validates step 2 of adding a pet and forwards its values to the image step. The text is read
 * from the fragment binding; when the checked inputs are filled, the pet type plus name, breed and
 * date strings travel in a Bundle to addPetStep3ImageFragment, otherwise a toast asks for them.
 */
package petprofile.actions

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep2InfoFragment
import app.ui.adlayout.findNavController

/**
 * Mode 0 checks step 2 and moves to step 3.
 */
internal class SubmitPetInfoAction(
    private val mode: Int,
    private val owner: Any,
    private val argument: Any
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
        val fragment = owner as AddPetStep2InfoFragment
        val activity = argument as FragmentActivity
        val binding = fragment.binding
        // An empty breed or date field stops here with a short toast, and nothing is navigated.
        if (binding.petBreedInput.text.isNullOrEmpty() || binding.petDobInput.text.isNullOrEmpty() || binding.petDobInput.text.isNullOrEmpty()) {
            Toast.makeText(activity, "Please fill all the required fields", Toast.LENGTH_SHORT)
                .show()
        } else {
            val navController = fragment.findNavController()
            // This guard stops a second tap from navigating twice after navigation has already
            // begun.
            if (navController?.currentDestination?.id == R.id.addPetStep2InfoFragment) {
                val bundle = Bundle().apply {
                    putString("petType", fragment.petType)
                    putString("petName", binding.petNameInput.text.toString())
                    putString("petBreed", binding.petBreedInput.text.toString())
                    putString("petDOB", binding.petDobInput.text.toString())
                }
                fragment.findNavController()
                    ?.navigate(R.id.addPetStep3ImageFragment, bundle)
            }
        }
            }
        }
        // Every mode returns Unit, and modes other than 0 do nothing.
        return Unit
    }
}
