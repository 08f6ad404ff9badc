package app.ringtone.actions

import android.Manifest
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment

/**
 * Result of RingtoneFragment.permissionLauncher: the app part of app.billing.CallbackForwarder
 * (onActivityResult), whose other parts are SDK internals.
 */
class PermissionResultCallback(private val fragment: RingtoneFragment) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(permissions: Map<String, Boolean>) {
        // Any one of the storage or audio permissions counts as granted.
        val granted = permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true ||
                permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true ||
                permissions[Manifest.permission.READ_MEDIA_AUDIO] == true

        if (!granted) {
            fragment.context?.let {
                AlertDialog.Builder(it)
                    .setTitle(R.string.permission_required)
                    .setMessage(R.string.please_grant_the_permission_in_settings_to_proceed)
                    .setCancelable(true)
                    .setPositiveButton(R.string.settings, OpenSettingsClickListener(fragment))
                    .setNegativeButton(R.string.not_now, DismissClickListener())
                    .create()
                    .show()
            }
        } else {
            try {
                // Write-settings access must be granted before the pending sound is used;
                // otherwise the user is sent to grant it. Any exception here is logged and shown.
                if (Settings.System.canWrite(fragment.context)) {
                    // Nothing is started when no sound is pending; the pending sound is the one
                    // the set button asked for, which PermissionCheckAction downloads and sets.
                    if (fragment.pendingSound != null) {
                        PermissionCheckAction(fragment).invoke()
                    }
                } else {
                    fragment.openWriteSettings()
                }
            } catch (e: Exception) {
                Log.e("PermissionResultCallback", "Could not set the pending sound", e)
                fragment.context?.let {
                    Toast.makeText(it, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
