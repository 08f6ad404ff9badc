/*
 * Handles the allow button of PermissionDialogFragment's camera prompt. If camera access is not
 * yet granted, it asks for it, and then it always dismisses the fragment. From Android 13 the
 * request goes through the fragment's permissionLauncher, whose boolean result reaches
 * PermissionResultListener. On older versions it uses ActivityCompat.requestPermissions with the
 * fragment's requestCode, so the result goes to the activity's onRequestPermissionsResult instead.
 */
package app.pronunciation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class CameraPermissionClickListener(private val fragment: PermissionDialogFragment):View.OnClickListener {
    override fun onClick(v: View) {
        // With no attached activity nothing is requested, but the fragment is still dismissed
        // below.
        fragment.activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // For Android 13 and above, use the new permission launcher
                if (ContextCompat.checkSelfPermission(activity as MainActivity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.i("checkingCameraGiven", "initClickListeners: 4")
                    fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            } else {
                // For older versions, use the traditional method
                if (ContextCompat.checkSelfPermission(activity as MainActivity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.CAMERA),
                        fragment.requestCode
                    )
                }
            }
        }
        fragment.dismiss()
    }
}
