/*
 * Handles a retry button on PermissionBottomSheet. It asks for camera access only when it is not
 * already granted, and then always dismisses the sheet. On Android 13 and above it launches the
 * sheet's permissionLauncher with a one-element permission array; below that it calls
 * ActivityCompat.requestPermissions with the sheet's requestCode.
 */
package app.pronunciation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class CameraPermissionRetryListener(private val fragment: PermissionBottomSheet) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without an attached activity no request is made, yet the sheet is still dismissed.
        fragment.activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // For Android 13 and above, use the new permission launcher
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                }
            } else {
                // For older versions, use the traditional method
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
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
