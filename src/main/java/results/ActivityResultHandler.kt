package results

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments.CameraDetectionFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments.DetectionAnimalHistoryFragment
import java.io.File

/** A picture picked on the history page opens its detection; nothing when the picker is closed. */
class ActivityResultHandler(private val fragment: DetectionAnimalHistoryFragment, kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val context = fragment.context ?: return
        result ?: return
        DetectionAnimalHistoryFragment.PickedImageNavigation(fragment, File(CameraDetectionFragment.getRealPathFromURI(context, result))).navigate()
    }
}
