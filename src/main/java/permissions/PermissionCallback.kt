/*
 * Handles a storage and media permission result map: it logs an analytics event for allowed or
 * denied, and on denial shows an explanation bottom sheet or sends the user to app settings.
 */
package permissions

import android.Manifest
import app.pronunciation.PermissionBottomSheet
import app.ui.adlayout.logAnalyticsEvent
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import android.util.Log
import androidx.core.app.ActivityCompat

/**
 * Result of the storage / media permission MainActivity.permissionLauncher asks for (target is the
 * MainActivity).
 */
class PermissionCallback(val target: Any, val method: Int) {

    fun onPermissionResult(permissions: Any?) {

        // The unchecked cast expects a map from permission name to granted flag, and a null
        // argument fails the cast and throws. A permission absent from the map counts as not
        // granted, since its lookup gives null rather than true.
        val isReadGranted = (permissions as Map<String, Boolean>).get(Manifest.permission.READ_EXTERNAL_STORAGE) == true
        val isWriteGranted = permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
        val isReadMediaAudioGranted = permissions[Manifest.permission.READ_MEDIA_AUDIO] == true
        val isReadGrantedN = permissions[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true

        // target must be a MainActivity, or this cast throws.
        val activity = this.target as MainActivity

        // One grant is enough: a map where only READ_MEDIA_AUDIO is true counts as allowed.
        if (isReadGranted || isWriteGranted || isReadMediaAudioGranted || isReadGrantedN) {
            // Exceptions from analytics are caught and only logged, so the permission flow goes
            // on.
            try {
                activity.logAnalyticsEvent("read_write_permission_allowed")
            } catch (e: Exception) {
                Log.d("checkContactTone", "permissionMenu: ${e.toString()}")

            }
        } else {
            try {
                activity.logAnalyticsEvent("read_write_permission_denied")
            } catch (e: Exception) {
                Log.d("checkContactTone", "permissionMenu: ${e.toString()}")


            }
            // Android returns false from shouldShowRequestPermissionRationale once the user has
            // chosen not to be asked again, so that case opens app settings instead of the bottom
            // sheet. READ_MEDIA_VISUAL_USER_SELECTED is not part of this check.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_AUDIO)
            ) {
                val dialog = PermissionBottomSheet(
                    "ReadWrite"
                )
                dialog.show(
                    activity.supportFragmentManager,
                    "permissionDenialBottomSheetDialogFragment"
                )
            } else {
                activity.openAppSettings()
            }

        }
    }

}
