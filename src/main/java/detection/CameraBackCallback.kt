package detection

import androidx.activity.OnBackPressedCallback
import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments.CameraDetectionFragment

/** Back on the camera screen leaves it; presses away from that screen do nothing. */
class CameraBackCallback(private val fragment: CameraDetectionFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val navController = fragment.findNavController() ?: return
        if (navController.currentDestination?.id == R.id.cameraDetectionFragment) navController.navigateUp()
    }
}
