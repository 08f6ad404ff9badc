/*
 * Handles the map of permission results returned to a PermissionBottomSheet. Each granted entry
 * logs an allow event and reports "allowed" to the sheet's callback. Each denied entry logs a
 * denial event. If the system will still show a rationale for the camera, it opens a fresh camera
 * PermissionBottomSheet; otherwise it sends the user to this app's settings page.
 */
package app.pronunciation

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import app.ui.adlayout.logAnalyticsEvent
import androidx.core.app.ActivityCompat

/**
 * Result of the camera permission asked by a PermissionBottomSheet (target).
 */
class PermissionMapListener(private val target: Any) : ActivityResultCallback<Map<String, Boolean>> {
    /**
     * target must be a PermissionBottomSheet or the cast throws, and a detached sheet returns
     * before any entry is read.
     */
    override fun onActivityResult(permissionsResult: Map<String, Boolean>) {
        val fragment = target as PermissionBottomSheet
        val context = fragment.activity ?: return
        var allGranted = false
        // Entries are handled one by one, so a map with two granted keys calls the callback twice.
        // A mixed map can both report "allowed" and open a follow-up sheet or the settings page.
        // The rationale check always asks about CAMERA, whichever key was denied.
        permissionsResult.forEach { (_, isGranted) ->
            if (isGranted) {
                fragment.logAnalyticsEvent("camera_permission_allowed")
                fragment.callback?.invoke("allowed")
                if(!allGranted){
                    allGranted=true
                }
            }else{
                // Permission is denied
                fragment.logAnalyticsEvent("camera_permission_denied")
                // Ask again through the denial sheet while a rationale may still be shown
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                    val permissionBottomSheet =
                        PermissionBottomSheet("cameraPermission")
                    permissionBottomSheet.show(
                        context.supportFragmentManager,
                        "permissionDenialBottomSheetDialogFragment"
                    )
                } else {
                    // Permission is permanently denied, direct user to app settings
                    fragment.activity?.let { activity ->
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.packageName, null)
                            ).apply {
                                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own
                                // task.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        // Reached only when fragment.activity is non-null, which a fragment needs
                        // in order to call startActivity.
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
