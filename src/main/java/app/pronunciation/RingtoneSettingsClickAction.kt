/*
 * Handles the type 4 ringtone action with the same permission order as type 2, audio permission
 * first and write-settings second, but only when a network is available. Offline it shows the "No
 * Ringtone Found" toast instead. Every branch dismisses the sheet.
 */
package app.pronunciation

import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.ui.adlayout.hasAudioPermission
import app.ui.adlayout.isNetworkAvailable

class RingtoneSettingsClickAction(
    private val activity: FragmentActivity,
    private val dialog: MainBottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        // Set before the checks so that prepareRingtone, which is passed dialog.ringtoneType,
        // receives 4. If a permission dialog is shown instead, the dialog keeps 4.
        dialog.ringtoneType = 4
        if (activity.isNetworkAvailable()) {
            if (!activity.hasAudioPermission()) {
                dialog.activity?.let { fragmentActivity ->
                    PermissionDialogFragment("ReadWrite")
                        .show(fragmentActivity.supportFragmentManager, "permissionBottomSheetDialogFragment")
                }
                dialog.dismiss()
            } else if (Settings.System.canWrite(activity) && activity.hasAudioPermission()) {
                MainBottomSheetDialog.prepareRingtone(
                    dialog,
                    dialog.ringtoneType,
                    dialog.sound,
                )
                dialog.dismiss()
            } else if (!Settings.System.canWrite(activity)) {
                dialog.activity?.let { fragmentActivity ->
                    PermissionDialogFragment("modifySettings")
                        .show(fragmentActivity.supportFragmentManager, "permissionBottomSheetDialogFragment")
                }
                dialog.dismiss()
            }
        } else {
            Toast.makeText(activity, "No Ringtone Found", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
    }
}
