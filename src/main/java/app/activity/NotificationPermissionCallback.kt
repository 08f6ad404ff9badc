/*
 * Handles the result of a multiple-permission request and logs an analytics event for each granted
 * or denied entry. For a denial, it shows a PermissionBottomSheet when the system says a rationale
 * should be shown; otherwise it sends the user to the app settings through MainActivity.
 */
package app.activity

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import app.pronunciation.PermissionBottomSheet
import app.ui.adlayout.logAnalyticsEvent
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

class NotificationPermissionCallback(private val activity: MainActivity) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        var permissionGranted = false
        result.entries.forEach { (_, isGranted) ->
            if (isGranted) {
                activity.logAnalyticsEvent("post_notification_allowed")
                permissionGranted = true
            } else {
                activity.logAnalyticsEvent("post_notification_denied")

                // The rationale check is always made for POST_NOTIFICATIONS, whatever key the
                // denied entry has; a false answer routes to openAppSettings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    val bottom =
                        PermissionBottomSheet(
                            "notification_denied"
                        )
                    bottom.show(
                        activity.supportFragmentManager,
                        "permissionDenialBottomSheetDialogFragment"
                    )
                } else {
                    activity.openAppSettings()
                }
            }
        }
    }
}
