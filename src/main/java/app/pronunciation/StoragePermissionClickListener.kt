/*
 * Runs when a control in PermissionDialogFragment is clicked: it logs an analytics event and asks
 * MainActivity's permissionLauncher for a set of media or storage permissions chosen by Android
 * version. The dialog is dismissed whichever branch runs.
 */
package app.pronunciation

import android.Manifest
import android.os.Build
import android.util.Log
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.ui.adlayout.logAnalyticsEvent

class StoragePermissionClickListener(private val dialog: PermissionDialogFragment) :  View.OnClickListener {
    override fun onClick(view: View?) {

        try {
            dialog.logAnalyticsEvent("read_write_permission_dialog_appeared")
        } catch (e: java.lang.Exception) {
            Log.d("checkContactTone", "permissionMenu: $e")
        }

        // On API 34 and above, both audio and user-selected visual media access are requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            val mainactivity: MainActivity = MainActivity.getInstance()
            mainactivity.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            )

        }
        else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU){
            // Only API 33 reaches this branch, because 34 and above are handled above. It requests
            // audio access alone.
            val mainactivity: MainActivity = MainActivity.getInstance()
            mainactivity.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            )
        }
        else{
            // API 32 and below fall back to the legacy read and write external storage pair.
            val mainactivity: MainActivity = MainActivity.getInstance()
            mainactivity.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

                )
            )

        }
        dialog.dismiss()
    }
}
