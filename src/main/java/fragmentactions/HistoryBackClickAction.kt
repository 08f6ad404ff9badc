package fragmentactions

import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments.DetectionAnimalHistoryFragment

/** The history page's back button leaves the detection history. */
class HistoryBackClickAction(private val fragment: DetectionAnimalHistoryFragment) : () -> Unit {
    override fun invoke() {
        findNavController(fragment)?.navigateUp()
    }
}
