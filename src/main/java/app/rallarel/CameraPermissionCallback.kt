package app.rallarel

import android.util.Log

// Called by the permission dialog; opens the camera.
class CameraPermissionCallback(private val fragment: PetImageBottomSheetFragment) : (String) -> Unit {
    /**
     * The String argument is ignored; every call opens the camera.
     */
    override fun invoke(it: String) {
        Log.i("checkingCameraGiven", "initClickListeners: 1")
        PetImageBottomSheetFragment.launchCamera(fragment)
    }
}
