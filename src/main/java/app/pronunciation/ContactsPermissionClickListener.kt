/*
 * Handles the contacts prompt on PermissionBottomSheet. It logs an analytics event, asks
 * MainActivity's requestLauncher for contacts and external storage read and write access in a
 * single request, and then dismisses the sheet.
 */
package app.pronunciation

import android.Manifest
import android.util.Log
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.ui.adlayout.logAnalyticsEvent

class ContactsPermissionClickListener(private val fragment: PermissionBottomSheet):View.OnClickListener {
    override fun onClick(v: View) {
        // A failure in the analytics call is only logged, so the permission request still runs.
        try {
            fragment.logAnalyticsEvent("read_contacts_permission_dialog_appeared")
        } catch (e: Exception) {
            Log.d("checkContactTone", "permissionMenu: $e")
        }

        val mainActivity = MainActivity.getInstance()
        // Launched on every click, without first checking which of the four permissions are
        // already granted.
        mainActivity.requestLauncher.launch(
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )

        fragment.dismiss()
    }
}
