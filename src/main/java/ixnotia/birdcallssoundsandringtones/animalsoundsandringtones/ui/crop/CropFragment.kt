/*
 * Shows one image in a crop view, either a bundled drawable given by its resource id or an image
 * at a file path, and sets it as the device wallpaper. onViewCreated reads the arguments,
 * registers a wallpaper-changed receiver and a back callback, and starts loading the image on the
 * crop view's executor or on an IO coroutine. It then wires the header buttons and opens a loading
 * bottom sheet whose progress bar is driven by the view model's timing values. When a bitmap
 * arrives, ImageLoadCallback stores it, closes the shared LoadingDialog and runs an interstitial
 * through one of two ad managers; any ad event other than an impression leads to setAsWallpaper.
 * The bitmap, wallpaperMode and the companion's isImageLoaded flag carry state between these
 * steps, and onDestroyView and onDestroy unregister, cancel, dismiss and recycle what was set up.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop

import android.app.WallpaperManager
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.ads.interstitial.InterstitialAdManager
import app.billing2.RussiaTimeZoneChecker
import app.openad.AppOpenManager
import app.prefs.PreferencesManager
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.ui.adlayout.showSystemBars
import app.ui.binding.CropScreenBinding
import app.ui.binding.CustomProgressLoadingBinding
import app.wallpaper.crop.BackButtonClickListener
import app.wallpaper.crop.BackPressCallback
import app.wallpaper.crop.CropActionLambda
import app.wallpaper.crop.CropViewModel
import app.wallpaper.crop.DismissNavigationListener
import app.wallpaper.crop.loadImageCoroutine
import app.wallpaper.crop.NoWallpaperFoundLambda
import app.wallpaper.crop.NoWallpaperFoundRetryLambda
import app.wallpaper.crop.ProgressTimer
import app.wallpaper.crop.setWallpaperCoroutine
import app.wallpaper.crop.ShowSetWallpaperSheetLambda
import ads.InterstitialManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.AdHolder
import base.BaseFragment
import app.dialog.LoadingDialog
import callback.CropHost
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.wallpaperChange.WallpaperChangeReceiver
import cropview.LoadImageTask
import cropview.ErrorCallback
import cropview.ErrorListener
import cropview.ImageLoadListener

class CropFragment : BaseFragment(), CropHost {
    /**
     * Drawable resource id from the "animalImage" argument; null or 0 means the image comes from
     * path instead.
     */
    var animalImage: Int? = null
    var path: String? = null
    /**
     * Built only from a non-zero animalImage, so it stays null when the image comes from path.
     */
    var imageUri: Uri? = null
    var fileUri: Uri? = null
    var dialog: BottomSheetDialog? = null
    var loadingDialog: BottomSheetDialog? = null
    /**
     * Only one timer is kept: any earlier one is cancelled before a new one starts, and
     * onDestroyView cancels the current one.
     */
    var progressTimer: ProgressTimer? = null
    /**
     * setAsWallpaper receives this as its mode, and both ad callbacks read it with !!, so it must
     * be non-null before an ad event reaches the wallpaper step.
     */
    var wallpaperMode: Int? = null
    /** Raised once the image is in the crop view and the loading sheet closes for it. */
    var isBusy = false
    /** Set to true by WallpaperChangeReceiver while this screen is open. */
    var wallpaperChanged: MutableLiveData<Boolean>? = MutableLiveData(false)
    var wallpaperChangeReceiver: WallpaperChangeReceiver? = null

    /**
     * Set by ImageLoadCallback.onLoaded before any ad is shown, so the ad callback can read it
     * later; onDestroy recycles it unless it is already recycled.
     */
    var bitmap: Bitmap? = null
    /**
     * Assigned in onCreateView, and every later use reads it with !!.
     */
    var binding: CropScreenBinding? = null

    /**
     * Assigned only when an activity is attached during onViewCreated.
     */
    lateinit var prefs: PreferencesManager
    lateinit var backPressedCallback: BackPressCallback

    /**
     * Holds totalTime, remainingTime and tickInterval; a view model outlives configuration
     * changes, so a recreated view resumes the progress bar from where it was.
     */
    val viewModel: CropViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        CropScreenBinding.inflate(inflater,container,false).also {
            binding = it
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each new view registers a fresh
        // receiver; nulling the field makes a repeated call a no-op.
        wallpaperChangeReceiver?.let { context?.unregisterReceiver(it) }
        wallpaperChangeReceiver = null
        progressTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both sheets are dismissed only while they are showing, so the dialog windows are not
        // left attached after the fragment is gone.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        if (loadingDialog?.isShowing == true) {
            loadingDialog!!.dismiss()
        }
        if (bitmap!=null && !bitmap!!.isRecycled){
            bitmap!!.recycle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainActivity.getInstance().logScreenView("crop_fragment")
        // A loaded banner in AdHolder is destroyed, and its reference and flag are reset together
        // so nothing else reuses the destroyed view.
        if (AdHolder.isLoaded) {
            AdHolder.adView?.destroy()
            AdHolder.adView = null
            AdHolder.isLoaded = false
        }
        activity?.let { showSystemBars(it) }

        activity?.let { prefs = PreferencesManager(it) }
        // Bundle.getInt returns 0 for a missing key, so an absent argument and an explicit 0 both
        // fall through to the path branch below; only missing arguments give null.
        animalImage = arguments?.getInt("animalImage")
        path = arguments?.getString("path")
        if (animalImage != null && animalImage != 0) {
            imageUri = context?.let {
                Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + it.resources.getResourcePackageName(
                        animalImage!!
                    ) + '/' + it.resources.getResourceTypeName(animalImage!!) + '/' + it.resources.getResourceEntryName(
                        animalImage!!
                    )
                )
            }
        }

        // The wallpaper-changed broadcast reaches this screen through a receiver that holds it.
        wallpaperChangeReceiver = WallpaperChangeReceiver().also { it.cropHost = this }
        ContextCompat.registerReceiver(
            requireContext(), wallpaperChangeReceiver, IntentFilter(Intent.ACTION_WALLPAPER_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Handle back button press
        activity?.let {
            backPressedCallback = BackPressCallback(this)
            // With the view as lifecycle owner, the dispatcher removes this callback when the
            // screen closes.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // isImageLoaded lives in the companion object and is shared by every instance, so it is
        // reset here before this screen's loading sheet reads it.
        isImageLoaded = false

        // imageUri is non-null only for a non-zero animalImage, so this branch runs just for
        // drawable images; with neither a resource nor a path, no load starts.
        if ((animalImage == null || animalImage != 0) && imageUri != null) {
            binding!!.cropView.apply {
                setInitialFrameScale(0f)
                // The task runs on the crop view's executor, off the main thread, and reports load
                // failures to loadErrorListener.
                val loadImageTask = LoadImageTask(this, imageUri, loadErrorListener)
                executor.submit(loadImageTask)
            }
        } else if (path != null) {
            context?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Launched in lifecycleScope, so the coroutine is cancelled when the fragment
                    // is destroyed.
                    loadImageCoroutine(it, this@CropFragment)
                }
            }
        }

        // Stops any sound still playing through the shared player before the crop screen is used.
        RussiaTimeZoneChecker.sharedPlayer?.stop()

        // Each click is logged under the event name passed here, then runs its action object with
        // this fragment and the binding.
        activity?.let { currentActivity ->
            binding!!.backButton.setClickListener(currentActivity, "btn_back_animals_fragment", action = CropActionLambda(0, this, binding!!))
            binding!!.subtitleText.setClickListener(currentActivity, "btn_rotate_left_clicked", action =  NoWallpaperFoundLambda(binding!!,this))
            binding!!.doneText.setClickListener(currentActivity, "btn_rotate_right_clicked", action = NoWallpaperFoundRetryLambda(binding!!,this))
            binding!!.titleText.setClickListener(currentActivity, "btn_done_clicked", action = ShowSetWallpaperSheetLambda(currentActivity, this, binding!!))
        }

        activity?.let { currentActivity ->
            CustomProgressLoadingBinding.inflate(layoutInflater).also { binding ->
                loadingDialog = BottomSheetDialog(currentActivity, R.style.BottomSheetDialogTheme)
                loadingDialog!!.setContentView(binding.root)
                loadingDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                loadingDialog!!.show()
                // The dismiss listener is attached after show(), so it fires for every later
                // dismissal, including the one below when loading has already finished.
                loadingDialog!!.setOnDismissListener(DismissNavigationListener(this))
                val behavior: BottomSheetBehavior<FrameLayout>? = loadingDialog?.behavior
                // Forces the sheet fully open instead of its default collapsed height.
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED

                binding.btnCancel.setOnClickListener(BackButtonClickListener(this))

                binding.pbProgressBar.makeVisible()
                // Example: totalTime 10000 and remainingTime 4000 give max 10000 and progress
                // 6000, so the bar resumes at 60 percent.
                binding.pbProgressBar.max = viewModel.totalTime.toInt()
                binding.pbProgressBar.progress = (viewModel.totalTime - viewModel.remainingTime).toInt()

                // Cancels a timer left from an earlier start so two timers never update the same
                // bar.
                if (progressTimer != null) {
                    progressTimer!!.cancel()
                }
                // A remaining time of 0 means the countdown already ran out; the sheet is then
                // closed at once if the image is loaded, and otherwise stays open.
                if (viewModel.remainingTime.toInt() != 0) {
                    progressTimer =
                        ProgressTimer(this@CropFragment, binding, viewModel.remainingTime, viewModel.tickInterval)
                    progressTimer!!.start()
                } else {
                    if (!isImageLoaded) {
                        viewModel.tickInterval
                    } else {
                        loadingDialog?.dismiss()
                    }
                }

            }
        }
    }

    /**
     * Handed to LoadImageTask as loadErrorListener; it returns at once unless the fragment is
     * attached to MainActivity.
     */
    class CropLoadErrorListener(
        private val fragment: CropFragment
    ) : ErrorListener {
        override fun onError(e: java.lang.Exception) {
            val activity = fragment.activity
            if (activity == null || activity !is MainActivity) {
                return
            }
            fragment.findNavController()?.let {
                it.currentDestination
            }
        }
    }

    class ImageLoadCallback(
        private val fragment: CropFragment
    ) : ImageLoadListener {

        override fun onError(exception: java.lang.Exception) {
            val currentActivity = fragment.activity

            if (currentActivity == null || currentActivity !is MainActivity) {
                return
            }

            fragment.findNavController()?.let { navController ->
                val currentDestination = navController.currentDestination
            }
        }

        override fun onLoaded(bitmap: Bitmap) {
            // Stored first, because the ad callback below reads fragment.bitmap with !! when it
            // sets the wallpaper.
            fragment.bitmap = bitmap
            val activity = fragment.activity
            if (activity != null) {
                try {
                    // The shared dialog is dismissed only while the activity is alive, but its
                    // reference is cleared either way; a dismiss on a detached window throws
                    // IllegalArgumentException, which is only logged.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialog.dialog?.dismiss()
                    }
                    LoadingDialog.dialog = null
                } catch (e: IllegalArgumentException) {
                    Log.i("Tlogs", ": " + e.message)
                }
                // The two branches differ in which manager shows the ad and which timers they
                // reset; both end in the same wallpaper step.
                if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                    InterstitialManager.lastAdShownTime = 0L
                    // "on_impression" is ignored; every other event string sets the wallpaper, so
                    // this work waits until the ad flow reports something besides an impression.
                    InterstitialManager.showInterstitial({ adEvent ->
                        when (adEvent) {
                            "on_impression" -> {
                            }
                            else -> {
                                AdHolder.adView?.destroy()
                                AdHolder.isLoaded = false
                                AdHolder.adView = null
                                MainActivity.isAppStart = true
                                fragment.setAsWallpaper(
                                    fragment.bitmap!!,
                                    fragment.wallpaperMode!!
                                )
                                this@ImageLoadCallback.logAnalyticsEvent("set_wallpaper_interstitial")
                                val currentDestination = fragment.findNavController()?.currentDestination
                                if (currentDestination != null) {
                                    // The toast and popBackStack run only while the crop screen is
                                    // still current, so a late ad event cannot pop a screen the
                                    // user has moved to.
                                    if (currentDestination.id == R.id.cropFragment) {
                                        Toast.makeText(
                                            activity,
                                            R.string.wallpaper_set_succesfully,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // Arrivals with "from" set to "home" log one extra event
                                        // before returning.
                                        if (fragment.arguments?.getString("from") == "home") {
                                            this@ImageLoadCallback.logAnalyticsEvent("home_scr_back_to_hs")
                                        }
                                        fragment.findNavController()?.popBackStack()
                                    }
                                }
                            }
                        }
                    }, activity)
                } else {
                    // Both InterstitialAdManager.lastShownMillis and
                    // AppOpenManager.lastDismissTime are zeroed before this call.
                    InterstitialAdManager.lastShownMillis = 0L
                    AppOpenManager.lastDismissTime = 0L
                    InterstitialAdManager.showIfAllowed({ adEvent ->
                        when (adEvent) {
                            "on_impression" -> {
                            }
                            else -> {
                                MainActivity.isAppStart = true
                                // The reload timer is cancelled and its reference dropped before
                                // the wallpaper is set.
                                val timer = InterstitialManager.reloadTimer
                                timer?.cancel()
                                InterstitialManager.reloadTimer = null
                                fragment.setAsWallpaper(
                                    fragment.bitmap!!,
                                    fragment.wallpaperMode!!
                                )
                                this@ImageLoadCallback.logAnalyticsEvent("set_wallpaper_interstitial")
                                val currentDestination = fragment.findNavController()?.currentDestination
                                if (currentDestination != null) {
                                    if (currentDestination.id == R.id.cropFragment) {
                                        Toast.makeText(
                                            activity,
                                            R.string.wallpaper_set_succesfully,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        if (fragment.arguments?.getString("from") == "home") {
                                            this@ImageLoadCallback.logAnalyticsEvent("home_scr_back_to_hs")
                                        }
                                        fragment.findNavController()?.popBackStack()
                                    }
                                }
                            }
                        }
                    }, activity)

                }
            }
        }
    }

    /**
     * Built when the fragment is constructed, and each holds a reference to this fragment.
     */
    val loadErrorListener = CropLoadErrorListener(this)
    val imageLoadListener = ImageLoadCallback(this)

    val errorListener : ErrorCallback = object : ErrorCallback {
        override fun onError(e1: java.lang.Exception) {
            val activity = this@CropFragment.activity
            if (activity == null || activity !is MainActivity) {
                return
            }
            this@CropFragment.findNavController()?.let { navController ->
                val currentDestination = navController.currentDestination
            }
        }
    }

    companion object {
        /**
         * Shared by every CropFragment instance; onViewCreated resets it before the loading sheet
         * reads it.
         */
        var isImageLoaded = false

        /**
         * An extension declared in the companion object, called as fragment.setAsWallpaper with
         * the loaded bitmap and wallpaperMode.
         */
        fun CropFragment.setAsWallpaper(bitmap: Bitmap, mode: Int) {
            val heightPixels: Int
            val widthPixels: Int
            val displayMetrics = Resources.getSystem().displayMetrics
            heightPixels = displayMetrics.heightPixels
            widthPixels = displayMetrics.widthPixels
            // Scales to the full display size minus 100 pixels on each axis, ignoring the source's
            // aspect ratio; e.g. a 1080 by 2400 display gives a 980 by 2300 bitmap.
            val bitmap2 = Bitmap.createScaledBitmap(bitmap, widthPixels - 100, heightPixels - 100, true)
            // Null when the fragment has no context, and setWallpaperCoroutine then receives null.
            val wallpaperManager =
                context?.let { WallpaperManager.getInstance(it) }
            wallpaperManager?.setWallpaperOffsetSteps(1f, 1f)
            wallpaperManager?.suggestDesiredDimensions(widthPixels, heightPixels)
            // The try covers only the launch call; the work inside setWallpaperCoroutine runs
            // later on the IO dispatcher, outside this block.
            try {
                this.lifecycleScope.launch(Dispatchers.IO) {
                    setWallpaperCoroutine(mode, wallpaperManager, bitmap2, this@setAsWallpaper)
                }
            }catch (e : java.lang.Exception ){
                context?.let {context->
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
