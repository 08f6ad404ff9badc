/*
 * Downloads a sound into the shared Ringtones folder unless a file named after the model already
 * exists there. The folder is created if needed. A receiver for download-complete broadcasts is
 * registered on the activity, and a DownloadManager request is enqueued through the sheet's
 * manager, with the returned id stored on the sheet.
 */
package app.pronunciation

import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import java.io.File
import java.net.URL

internal fun downloadRingtoneJob(
    model: SoundsModel,
    activity: FragmentActivity,
    receiver: android.content.BroadcastReceiver,
    dialog: MainBottomSheetDialog
) {
    val url = URL(ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient.mediaUrl(model.soundUrl))
    var directory = File(Environment.getExternalStorageDirectory().path + "/Ringtones/")
    if (!directory.exists()) {
        directory.mkdirs()
    }
    directory = File(
        Environment.getExternalStorageDirectory().path + "/Ringtones/" + model.name + ".ogg"
    )
    // The check uses model.name plus .ogg, the same name the request saves under, so a name Robin
    // gives Ringtones/Robin.ogg. If that file exists, nothing is registered or downloaded.
    if (!directory.exists()) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            androidx.core.content.ContextCompat.registerReceiver(
                activity,
                receiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                androidx.core.content.ContextCompat.RECEIVER_EXPORTED
            )
        } else {
            activity.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
        // Set right after registration, so the sheet records that the receiver is registered.
        dialog.receiverRegistered = true
        val request = DownloadManager.Request(Uri.parse(url.toString()))
        request.allowScanningByMediaScanner()
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(model.name + ".ogg")
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_RINGTONES, model.name + ".ogg")
        val downloadManager2 = dialog.downloadManager
        // downloadId stays null when the sheet has no downloadManager.
        dialog.downloadId = downloadManager2?.enqueue(request)
    }
}
