/*
 * Decides whether to apply the sheet's sound as a ringtone. If the saved ringtone preference
 * already names this sound, it either shows a toast and dismisses (when both permissions are
 * granted) or shows the ReadWrite permission sheet. Otherwise applyRingtoneJob runs on the IO
 * dispatcher in the sheet's lifecycle scope.
 */
package app.pronunciation

import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.ui.adlayout.hasAudioPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class IsRingtoneAppliedAction(private val activity: FragmentActivity, private val dialog: MainBottomSheetDialog) : () -> Unit {
    override fun invoke() {
        val sheet = dialog
        val host = activity
        // A missing settings or preferences object reads as an empty string. The non-empty clause
        // stops an empty saved value from matching a sound whose name is also empty.
        if ( sheet.settings?.let { it.preferences?.getString("ringtone", "") ?: "" } == sheet.sound?.name &&  sheet.settings?.let { it.preferences?.getString("ringtone", "") ?: "" } != "" ) {
            if (Settings.System.canWrite(host) && host.hasAudioPermission() ) {
                Toast.makeText(host, "Ringtone Already Applied", Toast.LENGTH_SHORT).show()
                sheet.dismiss()
            } else {
                val permissionBottomSheetDialogFragment = PermissionDialogFragment("ReadWrite")
                sheet.activity?.let { permissionBottomSheetDialogFragment.show(it.supportFragmentManager, "permissionBottomSheetDialogFragment") }
                sheet.dismiss()
            }
        } else {
            sheet.lifecycleScope.launch(Dispatchers.IO) {
                applyRingtoneJob(sheet, host)
            }
        }
    }
}
