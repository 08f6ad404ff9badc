package app.pronunciation

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.ui.adlayout.logAnalyticsEvent
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import compat.ActivityPermissions
import notifications.NotificationIntents
import result.ResultCallback

/**
 * One class serves two callbacks, and target must match the one invoked. It is a
 * PermissionDialogFragment for onResult and FirebaseMessaging for onSuccess; otherwise the cast
 * throws.
 */
class PermissionResultListener(private val target: Any):ResultCallback<Boolean>, OnSuccessListener<CloudMessage> {
    override fun onResult(isGranted: Boolean) {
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
            if (ActivityPermissions.shouldShowRationale(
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

    // Forwards proxied notification data back to a listener of this kind
    override fun onSuccess(message: CloudMessage?) {
        val messaging = target as FirebaseMessaging
        // A null message is ignored.
        if (message != null) {
            NotificationIntents.handle(message.intent)
            val proxiedNotificationData = messaging.d.c.getProxiedNotificationData()
            // The follow-up success is handled by a new instance that wraps the same messaging
            // object, so that call takes the onSuccess branch.
            proxiedNotificationData.addOnSuccessListener(messaging.g, PermissionResultListener(messaging))
        }
    }
}
