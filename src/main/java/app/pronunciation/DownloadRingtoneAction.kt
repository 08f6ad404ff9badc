/*
 * Downloads the sound chosen in a bottom sheet dialog as an .ogg ringtone, or asks for storage
 * permission first. The class is itself a no-argument function, so it can be handed on as a click
 * callback. Both permission branches end by dismissing the dialog.
 */
package app.pronunciation

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.ui.adlayout.hasAudioPermission
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import java.io.File
import java.net.URL

class DownloadRingtoneAction(
    private val activity: FragmentActivity,
    private val dialog: MainBottomSheetDialog
) : () -> Unit {

    override fun invoke() {
        when {
            // Without permission nothing is fetched; the permission sheet is shown on the dialog's
            // own activity and is skipped if the dialog is no longer attached to one.
            !activity.hasAudioPermission() -> {
                val permissionDialog = PermissionDialogFragment("ReadWrite")
                dialog.activity?.let {
                    permissionDialog.show(it.supportFragmentManager, "permissionBottomSheetDialogFragment")
                }
                dialog.dismiss()
            }
            activity.hasAudioPermission() -> {
                if (dialog.sound != null) {
                    val url = URL(RetrofitClient.mediaUrl(dialog.sound!!.soundUrl))
                    val folder = Environment.getExternalStorageDirectory().path + "/Ringtones/"
                    val folderToCreate = File(folder)
                    if (!folderToCreate.exists()) {
                        folderToCreate.mkdirs()
                    }
                    // The existence check uses the same folder and name as the download target, so
                    // a sound named Robin is looked up as Ringtones/Robin.ogg and is not fetched a
                    // second time.
                    val file = File(folder, "${dialog.sound!!.name}.ogg")
                    if (!file.exists()) {
                        val uri = Uri.parse(url.toString())
                        val request = DownloadManager.Request(uri).apply {
                            allowScanningByMediaScanner()
                            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            setTitle("${dialog.sound!!.name}.ogg")
                            setDestinationInExternalPublicDir(Environment.DIRECTORY_RINGTONES, "${dialog.sound!!.name}.ogg")
                        }

                        // The id is kept on the dialog; if the dialog has no download manager,
                        // nothing is enqueued and the id becomes null.
                        dialog.downloadId = dialog.downloadManager?.enqueue(request)
                        Toast.makeText(activity, "Downloading Ringtone", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "Ringtone Already Downloaded", Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.dismiss()
            }
        }
    }
}
