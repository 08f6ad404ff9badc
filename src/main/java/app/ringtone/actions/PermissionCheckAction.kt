/*
 * Drives the set-as-ringtone flow for the fragment's current sound through three states. Without
 * audio permission, it requests the permissions for the running API level and records the sound as
 * pending. With permission and write-settings access, it downloads the sound into the public
 * Ringtones directory if the file is missing, then sets it as the ringtone from that file. Without
 * write-settings access, it opens that settings screen. A download registers the fragment's
 * receiver, sets isReceiverRegistered and stores the enqueue id in downloadId.
 */
package app.ringtone.actions

import android.Manifest
import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import app.ui.adlayout.logAnalyticsEvent
import kotlinx.coroutines.Dispatchers
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

class PermissionCheckAction(private val fragment: RingtoneFragment) : () -> Unit {
    override fun invoke() {
        if (!RingtoneFragment.hasAudioPermission(fragment)) {
            // READ_MEDIA_AUDIO is requested from API 33, the permission hasAudioPermission checks
            // there; lower levels get the storage read/write pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) fragment.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                )
            ) else fragment.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            )
            // pendingSound takes currentSound even when that is null, replacing any earlier
            // pending value.
            fragment.pendingSound = fragment.currentSound
        } else if (Settings.System.canWrite(fragment.context) && RingtoneFragment.hasAudioPermission(fragment)) {
            // A null currentSound skips the download, but the onboarding flag below is still
            // cleared.
            fragment.currentSound?.let { sound ->
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // The URL is only turned back into a string for the DownloadManager request.
                    val soundUrl = URL(RetrofitClient.mediaUrl(sound.soundUrl))

                    // The existence check looks under the external storage root in /Ringtones/ for
                    // the sound name plus .ogg, the same name the download request uses.
                    val directory =
                        File(Environment.getExternalStorageDirectory().path + "/Ringtones/")
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }

                    val file = File(directory, sound.name + ".ogg")

                    // An existing file skips the download and goes straight to setting the
                    // ringtone. Otherwise a download starts only when a context and a network are
                    // present.
                    if (!file.exists()) {
                        val context = fragment.context
                        if (context != null && RingtoneFragment.isNetworkAvailable(context)) {
                            // Above API 33 registration goes through ContextCompat.registerReceiver
                            // (exported); lower levels use the plain registerReceiver.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                                fragment.context?.let {
                                    ContextCompat.registerReceiver(
                                        it,
                                        fragment.downloadReceiver,
                                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                                        ContextCompat.RECEIVER_EXPORTED,
                                    )
                                }
                            } else {
                                fragment.context?.registerReceiver(
                                    fragment.downloadReceiver,
                                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                                )
                            }

                            // Set after whichever registration branch ran.
                            fragment.isReceiverRegistered = true

                            val request = DownloadManager.Request(Uri.parse(soundUrl.toString()))
                            request.allowScanningByMediaScanner()
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                            // The download notification shows while running and stays after
                            // completion.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            request.setTitle(sound.name + ".ogg")

                            // The download lands in the public Ringtones directory under the same
                            // name as its title.
                            request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_RINGTONES,
                                sound.name + ".ogg",
                            )

                            // If downloadManager is null, downloadId becomes null and nothing is
                            // enqueued, while the receiver stays registered.
                            fragment.downloadId = fragment.downloadManager?.enqueue(request)
                        }
                    }

                    // This check runs right after enqueueing. A freshly queued download is
                    // normally still in progress, so it mostly succeeds for a file that was
                    // already on disk.
                    withContext(Dispatchers.Main) {
                        if (file.exists()) {
                            try {
                                // setRingtoneFromFile runs in its own main-thread coroutine in the
                                // fragment's lifecycleScope. The surrounding try therefore covers
                                // launching it and the logging, not the work inside it.
                                fragment.lifecycleScope.launch(Dispatchers.Main) {
                                    fragment.setRingtoneFromFile(file)
                                }
                                this.logAnalyticsEvent("inner_ad_callback_fd")
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
            // Cleared as soon as the coroutine is launched, before the download or ringtone step
            // finishes.
            fragment.prefs.putBoolean("show_onboarding", false)
        } else if (!Settings.System.canWrite(fragment.context)) {
            // Reached when audio permission is held but the app may not write system settings.
            fragment.openWriteSettings()
        }
    }
}
