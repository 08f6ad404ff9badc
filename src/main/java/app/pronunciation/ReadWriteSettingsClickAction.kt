/*
 * Handles the type 2 ringtone action. Without audio permission it asks for "ReadWrite"; with audio
 * permission but no write-settings access it asks for "modifySettings"; with both it calls
 * prepareRingtone. Unlike the type 3 and 4 actions, it makes no network check. The three branches
 * cover every case, so the sheet is dismissed on each click.
 */
package app.pronunciation

import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.ui.adlayout.hasAudioPermission

class ReadWriteSettingsClickAction(
    private val activity: FragmentActivity,
    private val dialog: MainBottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.ringtoneType = 2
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
    }
}
