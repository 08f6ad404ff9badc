/*
 * Runs when a control in PermissionDialogFragment is clicked: it logs an analytics event, asks
 * MainActivity's requestLauncher for contacts and external storage permissions in one request,
 * then dismisses the dialog.
 */
package app.pronunciation

import android.Manifest
import android.util.Log
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.ui.adlayout.logAnalyticsEvent

class ContactsPermissionClickListener2(private val dialog: PermissionDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            // A failing analytics call is only logged, so the permission request below still runs.
            dialog.logAnalyticsEvent("read_contacts_permission_dialog_appeared")
        } catch (e: java.lang.Exception) {
            Log.d("checkContactTone", "permissionMenu: $e")
        }

        // This needs getInstance() to return the running activity at click time.
        val mainActivity: MainActivity = MainActivity.getInstance()
        mainActivity.requestLauncher.launch(
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        dialog.dismiss()
    }
}
