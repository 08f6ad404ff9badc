package app.activity

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import app.pronunciation.PermissionBottomSheet
import app.ui.adlayout.logAnalyticsEvent
import androidx.core.app.ActivityCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

/**
 * Result of the contacts (+ storage) permission MainActivity.requestLauncher asks for: granted is
 * logged; a denial explains again while the system still asks, else opens the app's settings.
 */
class ContactsPermissionCallback(private val activity: MainActivity) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result[Manifest.permission.READ_CONTACTS] == true && result[Manifest.permission.WRITE_CONTACTS] == true) {
            activity.logAnalyticsEvent("read_contacts_permission_allowed")
        } else if (result.isNotEmpty()) {
            activity.logAnalyticsEvent("read_contacts_permission_denied")
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                PermissionBottomSheet("contacts").show(
                    activity.supportFragmentManager,
                    "permissionDenialBottomSheetDialogFragment"
                )
            } else {
                activity.openAppSettings()
            }
        }
    }
}
