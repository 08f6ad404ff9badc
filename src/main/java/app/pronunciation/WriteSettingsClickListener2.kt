/*
 * Runs when a control in PermissionDialogFragment is clicked: on API 23 and above it logs an event
 * and opens the system screen where the user lets this app modify system settings.
 */
package app.pronunciation

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import app.ui.adlayout.logAnalyticsEvent

class WriteSettingsClickListener2(private val dialog: PermissionDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        Log.i("checkSystemPer", "onViewCreated: 1")
        dialog.activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    dialog.logAnalyticsEvent("write_system_settings_permission_appeared")
                } catch (e: java.lang.Exception) {
                    Log.d("checkContactTone", "permissionMenu: $e")
                }
                // The package URI opens the screen for this app. The intent is started without a
                // result callback, so any grant is not reported back here.
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:${activity.packageName}")
                dialog.startActivity(intent)
            }
        }

        // The dialog is dismissed even when it has no activity and nothing was opened.
        dialog.dismiss()
    }
}
