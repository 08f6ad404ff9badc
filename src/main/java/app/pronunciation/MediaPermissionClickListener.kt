/*
 * Handles the media prompt on PermissionBottomSheet. After logging an analytics event, it asks
 * MainActivity's permissionLauncher for the media access that suits the running Android version,
 * and then dismisses the sheet.
 */
package app.pronunciation

import android.Manifest
import android.os.Build
import android.util.Log
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.ui.adlayout.logAnalyticsEvent

class MediaPermissionClickListener(private val fragment: PermissionBottomSheet):View.OnClickListener{
    override fun onClick(v: View) {
        // Analytics errors are caught and logged so they cannot stop the request.
        try {
            fragment.logAnalyticsEvent("read_write_permission_dialog_appeared")
        } catch (e: Exception) {
            Log.d("checkContactTone", "permissionMenu: $e")
        }
        // Android 14 and up asks for audio plus user-selected photos and videos. Exactly Android
        // 13 asks for audio alone. Every earlier version falls back to external storage read and
        // write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val mainActivity = MainActivity.getInstance()
            mainActivity.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            )
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            val mainActivity = MainActivity.getInstance()
            mainActivity.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            )
        } else {
            val mainActivity = MainActivity.getInstance()
            mainActivity.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
        fragment.dismiss()
    }
}
