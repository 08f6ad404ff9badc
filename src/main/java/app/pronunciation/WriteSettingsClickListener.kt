/*
 * Handles the write-settings prompt on PermissionBottomSheet. On Android 6.0 and above it logs an
 * analytics event and opens the system screen where the user can let this package modify system
 * settings. It then dismisses the sheet in every case.
 */
package app.pronunciation

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import app.ui.adlayout.logAnalyticsEvent

class WriteSettingsClickListener(private val fragment: PermissionBottomSheet):View.OnClickListener {
    override fun onClick(v: View) {
        Log.i("checkSystemPer", "onViewCreated: 1")
        fragment.activity?.let { context ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    fragment.logAnalyticsEvent("write_system_settings_permission_appeared")
                } catch (e: Exception) {
                    Log.d("checkContactTone", "permissionMenu: $e")
                }
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                // The package: URI points the settings screen at this app instead of the full list
                // of apps.
                intent.data = Uri.parse("package:${context.packageName}")
                fragment.startActivity(intent)
            }
        }
        fragment.dismiss()
    }
}
