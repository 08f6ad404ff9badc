/*
 * Shows a bottom sheet of actions for one sound: setting it as a call, notification, alarm or
 * contact ringtone, setting a wallpaper, pronunciation, toggling a favorite and downloading. Each
 * button is given an action object that receives this fragment, so the actions can use its public
 * state, such as ringtoneType, downloadId and receiverRegistered. prepareRingtone applies an
 * already saved .ogg file under the external Ringtones folder at once. Otherwise it starts
 * downloadRingtoneJob with downloadReceiver. That receiver acts only on a broadcast whose id
 * equals downloadId, and then calls applyRingtone with the stored ringtoneType. A shared
 * LoadingDialog is shown for contact ringtones and dismissed at several points along both paths.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs

import app.dialog.LoadingDialog

import app.pronunciation.DialogShowLambda
import app.pronunciation.DownloadRingtoneAction
import app.pronunciation.downloadRingtoneJob
import app.pronunciation.FavoriteClickLambda
import app.pronunciation.IsRingtoneAppliedAction
import app.pronunciation.MultiActionLambda
import app.pronunciation.ReadWriteSettingsClickAction
import app.pronunciation.RingtoneSettingsClickAction
import app.pronunciation.SetAlarmRingtoneCoroutine
import app.pronunciation.SetCallRingtoneCoroutine
import app.pronunciation.SetNotificationRingtoneCoroutine
import app.pronunciation.SetRingtoneLambda
import app.pronunciation.SetWallpaperLambda

import com.google.android.exoplayer2.ExoPlayer

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model.WordItem
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.ui.adlayout.setClickListener

import databinding.MainBottomSheetBinding

import app.prefs.PreferencesManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.util.ArrayList

/**
 * All constructor values are optional. A sheet created without a sound dismisses itself in
 * onResume, because every action depends on that sound.
 */
class MainBottomSheetDialog(
    val sound: SoundsModel? = null,
    val soundTitle: String? = null,
    val onRingtoneSelected: ((String) -> Unit)? = null
) : BottomSheetDialogFragment() {

    lateinit var binding: MainBottomSheetBinding
    var settings: PreferencesManager? = null
    var downloadManager: DownloadManager? = null
    /**
     * Renames the JVM getter and setter so this property does not collide with the fragment's own
     * getDialog accessor.
     */
    @get:JvmName("getSheetDialog") @set:JvmName("setSheetDialog")
    var dialog: Dialog? = null
    /**
     * True while downloadReceiver is registered, so that onReceive unregisters it at most once.
     */
    var receiverRegistered = false
    /**
     * Id of the DownloadManager request this sheet waits for. While it is null, onReceive ignores
     * every broadcast apart from dismissing the loading dialog.
     */
    var downloadId: Long? = null
    var pronunciationPlayer: ExoPlayer? = null
    /** The pronunciation dialog (DialogShowLambda). */
    var progressDialog: Dialog? = null
    val viewModel: AnimalViewModel by activityViewModels()
    /**
     * Target used by applyRingtone once a download completes. The default 1 equals
     * RingtoneManager.TYPE_RINGTONE, and 3 selects the contact ringtone branch.
     */
    var ringtoneType = 1
    override fun getTheme() = R.style.BottomSheetDialogTheme
    var wordItems = ArrayList<WordItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MainBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (isVisible) {
            hideKeyboard()
        }
        // Without a sound there is nothing to act on, so the sheet closes as soon as it resumes.
        if (sound == null){
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            hideKeyboard()
            settings = PreferencesManager(activity)
            downloadManager =
                activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            // The favorite lookup runs on the IO dispatcher, while the label is set on Main
            // because views may only be touched from the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                // A sound already in favorites shows the remove label, and any other sound shows
                // the add label.
                val isFavorite = viewModel.favRepository.isFavorite(sound?.name)
                if (!isFavorite)
                    withContext(Dispatchers.Main) {
                        binding.statusText.text =
                            resources.getString(R.string.add_to_favourite)
                    }
                else
                    withContext(Dispatchers.Main) {
                        binding.statusText.text =
                            resources.getString(R.string.remove_from_favourite)
                    }
            }


            activity?.let {
                binding.ringtoneButton.setClickListener(it,"btn_ringtone_clicked",
                    action =  IsRingtoneAppliedAction(it, this))

                binding.smsButton.setClickListener(it,"btn_sms_ringtone_clicked",
                    action = ReadWriteSettingsClickAction(it, this))

                binding.alarmButton.setClickListener(it,"btn_alarm_ringtone_clicked",
                    action = RingtoneSettingsClickAction(it,  this))

                binding.contactButton.setClickListener(it ,"btn_contact_ringtone_clicked",
                    action =  MultiActionLambda(0, this, it))

                // Uses the overload that takes no activity or event name, unlike the other
                // buttons.
                binding.ringtoneSetButton.setClickListener(
                    action = SetRingtoneLambda(this))

                binding.wallpaperButton.setClickListener(it ,"hs_wallpaper_clicked",
                    action = SetWallpaperLambda(it, this))

                binding.pronunciationButton.setClickListener(it,"btn_pronunciation_clicked",
                    action = DialogShowLambda(this, 0))

                binding.statusText.setClickListener(it, "btn_favorite_clicked",
                    action = FavoriteClickLambda(it, this))

                binding.downloadRingtoneButton.setClickListener(it,"btn_download_ringtone_clicked",
                    action = DownloadRingtoneAction(it,  this))
            }
        }
    }

    fun hideKeyboard() {
        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(it.window.decorView.rootView.windowToken, 0)
        }
    }

    /**
     * Handles DownloadManager completion broadcasts. It checks the finished download's status and,
     * on success, applies the file using ringtoneType.
     */
    val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The loading dialog is dismissed on every broadcast, even one for another download.
            // An IllegalArgumentException from a detached window is only logged.
            if (activity != null) {
                try {
                    LoadingDialog.dialog?.dismiss()
                    LoadingDialog.dialog = null
                } catch (e: IllegalArgumentException) {
                    Log.i("Tlogs", ": ${e.message}")
                }
            }
            // Falls back to -1 when the extra is missing, so such a broadcast never matches a
            // stored id.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId != null && downloadId == id) {
                val downloadId = downloadId!!
                if (activity != null) {
                    try {
                        LoadingDialog.dialog?.dismiss()
                        LoadingDialog.dialog = null
                    } catch (e: IllegalArgumentException) {
                        Log.i("Tlogs", ": ${e.message}")
                    }
                }
                // The same folder that prepareRingtone creates and checks before downloading.
                val directory = Environment.getExternalStorageDirectory().path + "/Ringtones/"
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                // Filters by id so the cursor holds at most this one download.
                val cursor = downloadManager?.query(query)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)
                        // A negative column index means the column is absent, so the title becomes
                        // null.
                        val title = if (titleIndex >= 0) cursor.getString(titleIndex) else null

                        val file = File(directory, title)

                        val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (statusIndex >= 0) {
                            when (cursor.getInt(statusIndex)) {
                                // A paused download is ignored here, as are any other statuses.
                                // The receiver is still unregistered below in every case.
                                DownloadManager.STATUS_PAUSED -> {}

                                DownloadManager.STATUS_FAILED -> {
                                    if (activity != null) {
                                        try {
                                            LoadingDialog.dialog?.dismiss()
                                            LoadingDialog.dialog = null
                                        } catch (e: IllegalArgumentException) {
                                            Log.i("Tlogs", ": ${e.message}")
                                        }
                                    }
                                    // On failure the user only sees a toast, and no ringtone is
                                    // applied.
                                    Toast.makeText(context, R.string.ringtone_download_error, Toast.LENGTH_SHORT).show()
                                }

                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    if (activity != null) {
                                        try {
                                            LoadingDialog.dialog?.dismiss()
                                            LoadingDialog.dialog = null
                                        } catch (e: IllegalArgumentException) {
                                            Log.i("Tlogs", ": ${e.message}")
                                        }
                                    }
                                    // For example, ringtoneType 4 (TYPE_ALARM) with a successful
                                    // download sends the file to the alarm branch of
                                    // applyRingtone.
                                    applyRingtone(context, ringtoneType, file)
                                }
                            }
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close()
                }
                if (activity != null) {
                    // Unregistering needs a live activity, and the flag guards against
                    // unregistering twice.
                    if (receiverRegistered) {
                        receiverRegistered = false
                        activity!!.unregisterReceiver(this)
                    }
                }
                // The flag is cleared even when the activity is gone and unregisterReceiver could
                // not be called.
                receiverRegistered = false
            }
        }
    }

    /**
     * Routes the file by type. Ringtone, notification and alarm hand the file to background
     * helpers on IO, while 3 opens a contact picker. Any other value does nothing.
     */
    fun applyRingtone(context: Context, type: Int, file: File) {
        when (type) {
            RingtoneManager.TYPE_RINGTONE -> {
                // Stores the sound's name under "ringtone" before the call ringtone is set.
                sound?.name?.let { settings?.preferences?.edit()?.putString("ringtone", it)?.apply() }
                lifecycleScope.launch(Dispatchers.IO) { SetCallRingtoneCoroutine(file, context).start() }

            }

            RingtoneManager.TYPE_NOTIFICATION -> {
                // The toast is launched on the main dispatcher before, and independently of, the
                // IO work that sets the notification sound.
                lifecycleScope.launch {
                    Toast.makeText(context, R.string.notification_set, Toast.LENGTH_SHORT).show()
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    SetNotificationRingtoneCoroutine(file, context, this@MainBottomSheetDialog).start()
                }
            }
            
            RingtoneManager.TYPE_ALARM -> {
                lifecycleScope.launch {
                    Toast.makeText(context, R.string.alarm_success, Toast.LENGTH_SHORT).show()
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    // The alarm helper is driven through setAlarmRingtone rather than start.
                    SetAlarmRingtoneCoroutine(file, context, this@MainBottomSheetDialog).setAlarmRingtone()
                }
            }

            // contact ringtone: remember the file and let the user pick a contact
            3 -> {
                // Both blocks dismiss the loading dialog that prepareRingtone showed for type 3,
                // before the picker opens.
                if (activity != null) {
                    try {
                        LoadingDialog.dialog?.dismiss()
                        LoadingDialog.dialog = null
                    } catch (e: IllegalArgumentException) {
                        Log.i("Tlogs", ": ${e.message}")
                    }
                }
                if (activity != null) {
                    try {
                        LoadingDialog.dialog?.dismiss()
                        LoadingDialog.dialog = null
                    } catch (e: IllegalArgumentException) {
                        Log.i("Tlogs", ": ${e.message}")
                    }
                }
                settings?.saveString("tone", Uri.fromFile(file).toString())
                val contactIntent = Intent(Intent.ACTION_PICK).apply {
                    this.type = ContactsContract.Contacts.CONTENT_TYPE
                }
                MainActivity.isAppStart = true
                // If MainActivity has no contactPickerLauncher, no picker opens.
                MainActivity.getInstance().contactPickerLauncher?.launch(contactIntent)
            }
        }
    }

    companion object {

        /**
         * Entry point for applying a sound as a ringtone of the given type. It either uses the
         * file already on disk or downloads it first.
         */
        @JvmStatic
        fun prepareRingtone(dialog: MainBottomSheetDialog, type: Int, model: SoundsModel?) {
            dialog.activity?.let { activity ->
                if (type == 3) {
                    // One LoadingDialog instance is shared. It is created only when none exists,
                    // is not cancelable, and has a transparent background behind the custom loader
                    // layout.
                    if (LoadingDialog.dialog == null) {
                        LoadingDialog.dialog = Dialog(activity).apply {
                            setContentView(R.layout.n_a_l_custom_loader)
                        }
                        LoadingDialog.dialog?.setCancelable(false)
                        LoadingDialog.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }

                    // A dialog is shown only on a live activity, because showing one over a
                    // finishing or destroyed activity throws.
                    if (!activity.isFinishing && !activity.isDestroyed)
                        LoadingDialog.dialog?.show()
                }

                val directory = Environment.getExternalStorageDirectory().path + "/Ringtones/"
                // mkdirs also creates missing parent folders.
                if (!File(directory).exists()) {
                    File(directory).mkdirs()
                }
                // The file name comes from the sheet's own sound, not from the model argument. For
                // example, a sound named "Owl" maps to Ringtones/Owl.ogg.
                val file = File(directory, "${dialog.sound?.name}.ogg")
                // When the file is missing and model is null, nothing is downloaded or applied.
                if (!file.exists()) {
                    model?.let { soundsModel ->
                        dialog.lifecycleScope.launch(Dispatchers.IO) {
                            downloadRingtoneJob(
                                soundsModel,
                                activity,
                                dialog.downloadReceiver,
                                dialog
                            )
                        }
                    }
                } else {
                    // requireContext throws if the fragment is no longer attached.
                    val context = dialog.requireContext()
                    dialog.applyRingtone(context, type, file)
                }
            }
        }
    }
}
