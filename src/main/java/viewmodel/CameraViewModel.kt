package viewmodel

import androidx.lifecycle.ViewModel

/** Picture taken or picked on the camera screen, for the Pet AI profile screens it hands over to. */
class CameraViewModel : ViewModel() {
    var imagePath: String? = null
}
