package app.pronunciation

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.ui.adlayout.logAnalyticsEvent
import androidx.core.app.ActivityCompat
import androidx.activity.result.ActivityResultCallback

/**
 * Result of PermissionDialogFragment's permission request; target must be that fragment, otherwise
 * the cast throws.
 */
class PermissionResultListener(private val target: Any):ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        val fragment = target as PermissionDialogFragment
        // A result that arrives after the fragment has detached is dropped silently.
        val context = fragment.activity ?: return;
        Log.i("checkingCameraGiven", "initClickListeners: 3 $isGranted")
        if (isGranted) {
            fragment.logAnalyticsEvent("camera_permission_allowed")
            Log.i("checkingCameraGiven", "initClickListeners: 3")
            fragment.callback?.invoke("allowed")
        } else {
            // Permission is denied
            fragment.logAnalyticsEvent("camera_permission_denied")
            // Ask again through the denial sheet while a rationale may still be shown
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    Manifest.permission.CAMERA
                )
            ) {
                val permissionBottomSheet =
                    PermissionBottomSheet("cameraPermission")
                permissionBottomSheet.show(
                    context.supportFragmentManager,
                    "permissionDenialBottomSheetDialogFragment"
                )
            } else {
                // Permission is permanently denied, direct user to app settings
                fragment.activity?.let { activity ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)).apply {
                        // FLAG_ACTIVITY_NEW_TASK opens the settings screen as its own task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
