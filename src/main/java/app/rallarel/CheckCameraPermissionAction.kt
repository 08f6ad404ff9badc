/*
 * Click action that launches the camera through PetImageBottomSheetFragment.launchCamera when
 * CAMERA is granted. Otherwise it shows PermissionDialogFragment, whose CameraPermissionCallback
 * launches the camera when the dialog calls back.
 */
package app.rallarel

import android.content.pm.PackageManager
import android.Manifest
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.pronunciation.PermissionDialogFragment

// Opens the camera, or asks for the camera permission first when it is missing.
class CheckCameraPermissionAction(
    private val activity: FragmentActivity,
    private val fragment: PetImageBottomSheetFragment
) : () -> Unit {
    override fun invoke() {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            PetImageBottomSheetFragment.launchCamera(fragment)
        } else {
            // If the fragment no longer has an activity, the elvis return exits without showing
            // the dialog.
            PermissionDialogFragment(
                dialogType = "cameraPermission",
                callback = CameraPermissionCallback(fragment)
            ).show(
                fragment.activity?.supportFragmentManager ?: return,
                "permissionBottomSheetDialogFragment"
            )
        }
    }
}
