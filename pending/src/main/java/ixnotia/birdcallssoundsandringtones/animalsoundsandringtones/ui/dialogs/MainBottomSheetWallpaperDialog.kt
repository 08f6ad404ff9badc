/*
 * Bottom sheet that previews one animal sound and lets the user set it as ringtone, SMS tone,
 * alarm tone or contact tone, or share or save it. A tone button records a menu code in
 * wallpaperType and an action code in mode, then calls handleSelection. handleSelection either
 * applies the cached .ogg file in the external Ringtones folder at once or starts a download on
 * the IO dispatcher. downloadReceiver finishes a download by reading its title and status from
 * DownloadManager and calling applySelection with mode. A loading dialog shared through
 * LoadingDialogHolder covers the contact path, and the ExoPlayer built in onViewCreated is
 * released in onDestroyView.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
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
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model.WordItem
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import databinding.BottomSheetWallpaperBinding
import databinding.WallpaperMenuBinding
import extensions.NetworkUtils
import extensions.gone
import extensions.setClickListener
import loading.LoadingDialogHolder
import notifications.NotificationHelper
import preferences.AppPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File

/**
 * wallpaper is the item acted on: its name keys the cached file, soundUrl feeds the preview and
 * imageUrl the menu image. When it is null the sheet dismisses itself in onResume.
 */
class MainBottomSheetWallpaperDialog(
    private val wallpaper: SoundsModelWallpaper? = null,
    private val soundName: String? = null, extra: String? = null,
    private val callback: ((String) -> Unit)? = null
) : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read through ?., so every use does nothing before the view exists.
     */
    private var binding: BottomSheetWallpaperBinding? = null
    /**
     * Scoped to the host activity, so this instance is shared with that activity's other fragments
     * rather than created per sheet.
     */
    private val viewModel: AnimalViewModel by activityViewModels()
    /**
     * Created in onViewCreated. If it is still null, the preference writes in applySelection are
     * skipped.
     */
    private var appPreferences: AppPreferences? = null
    /**
     * Compared with the EXTRA_DOWNLOAD_ID of each broadcast in downloadReceiver. While it is null
     * nothing matches, because a Long extra never equals null.
     */
    var downloadId: Long? = null
    private var isReceiverRegistered = false
    /**
     * Fetched in onViewCreated and used only by downloadReceiver to query the finished download.
     */
    private var downloadManager: DownloadManager? = null

    private val wordItems = ArrayList<WordItem>()

    // Selection type applied once a pending download completes
    private var mode = 1

    /**
     * Supplies the sheet dialog's theme. onCreateDialog also clears the sheet container's own
     * background.
     */
    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogTheme
    }

    /**
     * Uses the activity window's root token, so it also closes a keyboard opened by the host
     * screen. Returns silently when there is no activity.
     */
    private fun hideKeyboard() {
        val activity = activity ?: return

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(activity.window.decorView.rootView.windowToken, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The design_bottom_sheet view can only be looked up once the dialog is shown, so the
        // tweak runs in the show listener and not right after super.
        dialog.setOnShowListener {
            val bottomSheet =
                (it as BottomSheetDialog).findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener

            // Clearing the container background lets the theme's transparency show. STATE_EXPANDED
            // opens the sheet at full height instead of the peek height.
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    private var wallpaperType: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val root = inflater.inflate(R.layout.bottom_sheet_wallpaper, container, false)

        binding = BottomSheetWallpaperBinding.bind(root)
        return root
    }

    override fun onResume() {
        super.onResume()

        // The null check closes a sheet shown without an item, since every action needs wallpaper.
        if (isVisible) {
            hideKeyboard()
        }
        if (wallpaper == null) {
            dismiss()
        }
    }

    /**
     * Releases the player before the view goes so it does not outlive the sheet. Nulling it lets
     * onViewCreated build a fresh one if the view is recreated.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    /**
     * Preferences and DownloadManager are fetched before any click can reach handleSelection or
     * the receiver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.loadingView?.gone()
        val activity = this.activity

        if (activity == null) return

        hideKeyboard()
        appPreferences = AppPreferences(activity)
        downloadManager =
            activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        lifecycleScope.launch(Dispatchers.IO) {

        }
        // Each tone button sets wallpaperType (menu code) and mode (action code), then runs the
        // action: ringtone 1/1, SMS 3/2, alarm 4/4, contact 2/3. For example, tapping SMS makes
        // the menu show the message-tone label but passes 2 to handleSelection.
        this.activity?.let { act ->
            binding?.apply {
                ringtoneButton.setClickListener(act, "btn_ringtone_clicked") {
                    wallpaperType = 1
                    mode = 1
                    handleSelection(1, wallpaper)
                }

                smsButton.setClickListener(act, "btn_sms_ringtone_clicked") {
                    wallpaperType = 3
                    mode = 2
                    handleSelection(2, wallpaper)
                }

                alarmButton.setClickListener(act, "btn_alarm_ringtone_clicked") {
                    wallpaperType = 4
                    mode = 4
                    handleSelection(4, wallpaper)
                }

                contactButton.setClickListener(act, "btn_contact_ringtone_clicked") {
                    wallpaperType = 2
                    mode = 3
                    handleSelection(3, wallpaper)
                }

                // Only sharing checks wallpaper for null here. The pronunciation and download
                // buttons pass it to the view model as it is.
                shareButton.setClickListener {
                    wallpaper?.let {
                        viewModel.shareWallpaper(requireContext(), wallpaper, "") { }
                    }
                }

                // Opens the secondary menu, whose icon and label follow the last tone button
                // tapped through wallpaperType.
                wallpaperButton.setClickListener(act, "hs_wallpaper_clicked") {
                    showWallpaperMenu(this@MainBottomSheetWallpaperDialog, wallpaper)

                }
                pronunciationButton.setClickListener(act, "btn_pronunciation_clicked") {
                    viewModel.shareSoundWithText(requireContext(), wallpaper, "") { }
                }
                downloadButton.setClickListener(act, "btn_download_ringtone_clicked") {
                    viewModel.saveSoundToDownloads(requireContext(), wallpaper, "") { }
                }
                closeButton.setClickListener(act, "btn_close_bottom_sheet_clicked") {
                    dismiss()
                }
            }
        }

        // The close icon reflects connectivity once, when the view is created: offline_mode_ic
        // when connected, offline_mode_off_ic otherwise. It is not updated afterwards.
        if (NetworkUtils.isConnected(activity)) {
            binding?.closeButton?.setImageResource(R.drawable.offline_mode_ic)
        } else {
            binding?.closeButton?.setImageResource(R.drawable.offline_mode_off_ic)
        }
        if (player == null) {
            player = ExoPlayer.Builder(activity).build()
            player?.addListener(playerListener)
        }

        // The stream address is the fixed base prefix with the item's soundUrl appended.
        // createPlayer prepares it but does not start playback.
        val mediaItem =
            "https://apis.sounds.example" + wallpaper?.soundUrl
        createPlayer(mediaItem)
    }

    /**
     * Common entry for the four tone actions. The contact action (type 3) first shows the
     * non-cancelable loading dialog, which is created once and reused through LoadingDialogHolder.
     * It is not shown while the activity is finishing or destroyed.
     */
    private fun handleSelection(
        type: Int,
        wallpaper: SoundsModelWallpaper?,
    ) {
        val activity = activity ?: return
        if (type == 3) {

            if (LoadingDialogHolder.dialog == null) {
                LoadingDialogHolder.dialog =
                    Dialog(activity).apply {
                        setContentView(R.layout.download_loading)
                        setCancelable(false)
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
            }
            if (!(activity.isFinishing || activity.isDestroyed))
                LoadingDialogHolder.dialog?.show()

        }


        // The cache is a Ringtones folder at the root of external storage, created on first use.
        // The file is the item's name plus .ogg; for example, the name Robin gives
        // Ringtones/Robin.ogg.
        val ringtonePath = Environment.getExternalStorageDirectory().path + "/Ringtones/"
        val ringtoneDir = File(ringtonePath)
        if (!ringtoneDir.exists()) {
            ringtoneDir.mkdirs()
        }

        val file = File(ringtonePath, "${this.wallpaper?.name}.ogg")

        // A cached file is applied at once with the tapped type. Otherwise the download runs off
        // the main thread and its result reaches downloadReceiver, which uses the field mode
        // instead of type.
        if (file.exists()) {
            val currentContext = requireContext()
            applySelection(currentContext, type, file)
        } else {
            wallpaper?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    downloadWallpaper(it, activity, downloadReceiver, this@MainBottomSheetWallpaperDialog)
                }
            }
        }
    }

    /**
     * Handles DownloadManager completion broadcasts. It dismisses the loading dialog on any
     * broadcast, then acts only when the id equals downloadId: on success it applies mode to the
     * file named by the title, on failure it shows a toast, and paused does nothing. Dismiss calls
     * are wrapped because dismissing a dialog whose window is already detached throws
     * IllegalArgumentException.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (activity != null) {
                try {
                    LoadingDialogHolder.dialog?.dismiss()
                    LoadingDialogHolder.dialog = null
                } catch (e: IllegalArgumentException) {
                    Log.i("Tlogs", ": ${e.message}")
                }
            }
            val downloadIdFromIntent = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == downloadIdFromIntent) {
                downloadId?.let {
                    if (activity != null) {
                        try {
                            LoadingDialogHolder.dialog?.dismiss()
                            LoadingDialogHolder.dialog = null
                        } catch (e: IllegalArgumentException) {
                            Log.i("Tlogs", ": ${e.message}")
                        }
                    }
                    val rootPath =
                        Environment.getExternalStorageDirectory().path + "/Ringtones/"
                    val query = downloadManager?.query(DownloadManager.Query().setFilterById(it))
                    if (query != null && query.moveToFirst()) {
                        val titleIndex =
                            query.getColumnIndex(DownloadManager.COLUMN_TITLE)
                        // The title serves as the file name under Ringtones. It has to equal the
                        // name.ogg that handleSelection checks for the cached copy to be found
                        // later.
                        val fileName = if (titleIndex >= 0) query.getString(titleIndex) else null

                        val file = File(rootPath, fileName)

                        val statusIndex = query.getColumnIndex(DownloadManager.COLUMN_STATUS)

                        // A status index below zero means the column is absent, and then nothing
                        // is applied.
                        if (statusIndex >= 0) {
                            when (query.getInt(statusIndex)) {
                                DownloadManager.STATUS_PAUSED -> {
                                }

                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    if (activity != null) {
                                        try {
                                            LoadingDialogHolder.dialog?.dismiss()
                                            LoadingDialogHolder.dialog = null
                                        } catch (e: IllegalArgumentException) {
                                            Log.i("Tlogs", ": ${e.message}")
                                        }
                                    }
                                    applySelection(context, mode, file)
                                }

                                DownloadManager.STATUS_FAILED -> {
                                    if (activity != null) {
                                        try {
                                            LoadingDialogHolder.dialog?.dismiss()
                                            LoadingDialogHolder.dialog = null
                                        } catch (e: IllegalArgumentException) {
                                            Log.i("Tlogs", ": ${e.message}")
                                        }
                                    }

                                    Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    // The cursor is closed on every matching broadcast, including paused or any
                    // other status. The receiver is unregistered only when isReceiverRegistered is
                    // true.
                    query?.close()
                    if (activity != null && isReceiverRegistered) {
                        isReceiverRegistered = false
                        activity?.unregisterReceiver(this)
                    }
                    isReceiverRegistered = false
                }
            }
        }

    }


    /**
     * Applies the file for one action code: 1 ringtone, 2 SMS tone, 3 contact tone, 4 alarm tone;
     * any other value does nothing. Callers pass the button's type when the file is cached and
     * mode after a download.
     */
    private fun applySelection(
        context: Context,
        type: Int,
        file: File
    ) {
        when (type) {
            1 -> {
                // Records the item's name under the ringtone key, schedules three promo
                // notifications, then saves the ringtone on the IO dispatcher.
                wallpaper?.name?.let { name ->
                    appPreferences?.sharedPreferences?.edit()?.putString("ringtone", name)?.apply()
                }
                showMorePromo()
                specificCategoryPromotion48Hours()

                showRingtoneCustomizePromo()

                lifecycleScope.launch(Dispatchers.IO) {
                    saveRingtone(file, context, this@MainBottomSheetWallpaperDialog)
                }

            }

            2 -> {
                // prepareSmsTone runs on the main dispatcher and saveSmsTone on IO, as separate
                // coroutines, so neither waits for the other. The alarm branch follows the same
                // pattern.
                lifecycleScope.launch {
                    prepareSmsTone(context)
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    saveSmsTone(file, context, this@MainBottomSheetWallpaperDialog)
                }
            }

            3 -> {
                if (activity != null) {
                    try {
                        LoadingDialogHolder.dialog?.dismiss()
                        LoadingDialogHolder.dialog = null
                    } catch (e: IllegalArgumentException) {
                        Log.i("Tlogs", ": ${e.message}")
                    }
                }
                MainActivity.getInstance()
                try {
                    LoadingDialogHolder.dialog?.dismiss()
                    LoadingDialogHolder.dialog = null
                } catch (e: IllegalArgumentException) {
                    Log.i("Tlogs", ": ${e.message}")
                }

                // The file's URI is stored under the tone key before the picker opens. The
                // launcher and the isContactPickerOpen flag live on MainActivity, and the sheet
                // closes right after the launch.
                appPreferences?.saveString("tone", Uri.fromFile(file).toString())
                val intent = Intent(Intent.ACTION_PICK)
                intent.type =
                    ContactsContract.Contacts.CONTENT_TYPE
                MainActivity.isContactPickerOpen = true
                MainActivity.getInstance().pickContactLauncher?.launch(intent)
                dismiss()
            }

            4 -> {
                lifecycleScope.launch {
                    prepareAlarmTone(context)
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    saveAlarmTone(file, context, this@MainBottomSheetWallpaperDialog)
                }
            }
        }
    }

    /**
     * Owned by this fragment: rebuilt by createPlayer and released in onDestroyView.
     */
    private var player: ExoPlayer? = null

    /**
     * One listener instance is attached to every player built; it keeps no per-player state.
     */
    val playerListener = PlayerEventListener()


    /**
     * Releases any current player before building one for url, so two are never live at once. It
     * then attaches the listener and prepares the item with playWhenReady false, so the media
     * loads but stays paused. Returns null and leaves player unchanged when there is no activity.
     */
    fun createPlayer(url: String): ExoPlayer? {
        val activity = activity ?: return null
        player?.release()
        player = ExoPlayer.Builder(activity).build()
        val mediaItem = MediaItem.fromUri(Uri.parse(url))

        player?.apply {
            addListener(playerListener)
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = false // Start paused
        }

        return player

    }
    /**
     * showWallpaperMenu reads the fragment's private wallpaperType, which the class's own
     * companion object may access.
     */
    private companion object {
        @JvmStatic
        fun showWallpaperMenu(
            dialogFragment: MainBottomSheetWallpaperDialog,
            wallpaper: SoundsModelWallpaper?
        ) {

            // Builds a new expanded sheet on each call. The fragment's activity is needed for both
            // the dialog and Glide.
            dialogFragment.activity?.let { activity ->
                val binding =
                    WallpaperMenuBinding.inflate(dialogFragment.layoutInflater)
                val dialog = BottomSheetDialog(
                    activity,
                    R.style.WallpaperMenuDialogTheme
                ).apply {
                    setContentView(binding.root)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setCancelable(true)
                }

                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                dialog.show()

                // Icon and label follow wallpaperType. A null value (no tone button tapped yet) or
                // any other value keeps the layout's defaults.
                when (dialogFragment.wallpaperType) {
                    1 -> {
                        binding.apply {
                            image.setImageResource(R.drawable.ringtone_menu_ic)
                            label.text = activity.getString(R.string.wallpaper_menu_str_1)
                        }
                    }
                    3 -> {
                        binding.apply {
                            image.setImageResource(R.drawable.message_tone_menu_ic)
                            label.text = activity.getString(R.string.wallpaper_menu_str_2)
                        }
                    }

                    2 -> {
                        binding.apply {
                            image.setImageResource(R.drawable.phone_tone_menu_ic)
                            label.text = activity.getString(R.string.wallpaper_menu_str_3)
                        }
                    }

                    4 -> {
                        binding.apply {
                            image.setImageResource(R.drawable.alarm_tone_menu_ic)
                            label.text = activity.getString(R.string.wallpaper_menu_str_4)
                        }
                    }
                }


                binding.cancelButton.setOnClickListener {
                    dialog.dismiss()
                }

                // The preview image is the first entry of imageUrl appended to the fixed base
                // prefix.
                val previewUrl =
                    "https://apis.sounds.example" + wallpaper?.imageUrl?.get(0)

                Glide.with(activity)
                    .asDrawable()
                    .load(previewUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.i("mLogs", "downloadVideo: ${e?.message}")
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                    })
                    .into(binding.previewImage)

                binding.playerView.setClickListener {

                }

                binding.previewLayout.setClickListener {

                }

                binding.downloadButton.setOnClickListener {

                }

                binding.setButton.setOnClickListener {

                }

                binding.label.setOnClickListener {

                }
            }
        }


        /**
         * Schedules notification 11 for 2880 minutes (48 hours) later. It uses the MainActivity
         * instance as context, so it needs no fragment context.
         */
        private fun specificCategoryPromotion48Hours() {
            Log.d("checkingNotificationRingtone", "specificCategoryPromotion48Hours: ")

            NotificationHelper.schedule(
                context = MainActivity.getInstance(),
                notificationId = 11,
                title = "Love Bird Sounds?",
                content = "Find more ringtones in the category you love!",
                delayMinutes = 2880
            )
        }
    }

    /**
     * Schedules notification 5 for 48 * 60 = 2880 minutes later. Returns without scheduling when
     * there is no activity.
     */
    private fun showMorePromo() {
        val context = activity ?: return
        NotificationHelper.schedule(
            context = context,
            notificationId = 5,
            title = "Ready for more?",
            content = "Find more ringtones & wallpapers to match your style!",
            delayMinutes = 48 * 60
        )
    }

    /**
     * Schedules notification 9 for 7 * 24 * 60 = 10080 minutes (one week) later. The three promos
     * use the distinct ids 5, 9 and 11.
     */
    private fun showRingtoneCustomizePromo() {
        val context = activity ?: return
        NotificationHelper.schedule(
            context = context,
            notificationId = 9,
            title = "Your ringtone needs a twist!",
            content = "Customize it today!",
            delayMinutes = 7 * 24 * 60
        )
    }
}
