/*
 * Builds the set-wallpaper bottom sheet and wires its three buttons. If no image has loaded or the
 * fragment is detached, it leaves the screen instead of showing the sheet. Each button is
 * debounced at 600 ms with its own event name. In order, a button shows the shared LoadingDialog,
 * saves a URI to prefs for its target, starts cropView.cropImage with the fragment's listeners,
 * sets wallpaperMode (1 home, 2 lock, 3 both) and dismisses the sheet.
 */
package app.wallpaper.crop

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import app.dialog.LoadingDialog
import logging.logDebug
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.binding.CropScreenBinding

class ShowSetWallpaperSheetLambda(
    private val navHost: FragmentActivity,
    private val fragment: CropFragment,
    private val wallpaperBinding: CropScreenBinding
) : () -> Unit {

    override fun invoke() {
        // dialog is null when the fragment has no context; every later use is null-safe, so the
        // buttons are then left unwired.
        fragment.dialog = fragment.context?.let {
            BottomSheetDialog(it, 2132083196)
        }
        // Shown only when loading has finished and the fragment is still attached; otherwise the
        // exit path below runs.
        if (CropFragment.isImageLoaded && fragment.isAdded) {
            fragment.dialog?.setContentView(2131558482)
            fragment.dialog?.show()
        } else {
            Toast.makeText(
                fragment.activity,
                "No Wallpaper Found",
                Toast.LENGTH_SHORT
            ).show()
            if (fragment.arguments?.getString("from") == "home") {
                wallpaperBinding.logAnalyticsEvent("home_scr_back_to_hs")
            }
            fragment.findNavController()?.popBackStack()
        }

        // With no dialog, all three lookups yield null and no listener is set.
        val homeScreen = fragment.dialog?.findViewById<TextView>(R.id.btn_HomeScreen)
        val lockScreen = fragment.dialog?.findViewById<TextView>(R.id.btn_LockScreen)
        val both = fragment.dialog?.findViewById<TextView>(R.id.btn_Both)
        // Below API 24 (N) only the home-screen option stays visible.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            both?.makeGone()
            lockScreen?.makeGone()
        }
        // The other two handlers repeat these steps and differ only in the prefs they write and
        // the mode they set.
        homeScreen?.setOnClickListener(
            DebouncedClickListener(
                navHost,
                600L,
                screenName = "btn_set_home_screen_clicked",
                action = {
                val currentActivity: Activity = navHost
                // Shared loading dialog is created once and reused
                if (LoadingDialog.dialog == null) {
                    // The dialog is tied to navHost, so later clicks reuse one built on the first
                    // clicking activity; ColorDrawable(0) gives the window a transparent
                    // background.
                    val loadingDialog = Dialog(currentActivity)
                    LoadingDialog.dialog = loadingDialog
                    loadingDialog.setContentView(2131558521)
                    LoadingDialog.dialog?.setCancelable(false)
                    LoadingDialog.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                }
                if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    // On a finishing or destroyed activity only the show is skipped; the crop
                    // below still starts.
                    LoadingDialog.dialog?.show()
                }
                if (fragment.arguments?.getInt("animalImage") == 0) {
                    // This branch is reached when animalImage is 0 or absent, since Bundle.getInt
                    // defaults to 0; with null arguments, null == 0 is false and the else branch
                    // runs.
                    try {
                        fragment.arguments?.getInt("path")
                        // Saves fileUri, the downloaded copy from loadImageCoroutine, while the
                        // crop itself reads imageUri.
                        fragment.prefs.setHomeScreenUri(fragment.fileUri.toString())
                        // The result arrives through the fragment's listeners. A thrown exception
                        // is only logged, and the mode is still set and the sheet dismissed.
                        wallpaperBinding.cropView.cropImage(
                            fragment.imageUri,
                            fragment.imageLoadListener,
                            fragment.errorListener
                        )
                    } catch (ex: java.lang.Exception) {
                        wallpaperBinding.logDebug("exception :: $ex")
                    }
                } else {
                    try {
                        // A non-zero animalImage saves imageUri, the same URI that is cropped.
                        fragment.prefs.setHomeScreenUri(fragment.imageUri.toString())
                        wallpaperBinding.cropView.cropImage(
                            fragment.imageUri,
                            fragment.imageLoadListener,
                            fragment.errorListener
                        )
                    } catch (ex: java.lang.Exception) {
                        wallpaperBinding.logDebug("exception :: $ex")
                    }
                }
                fragment.wallpaperMode = 1
                fragment.dialog?.dismiss()
            })
        )
        // Lock-screen handler: it saves via setLockScreenUri and sets wallpaperMode 2.
        lockScreen?.setOnClickListener(
            DebouncedClickListener(
                navHost,
                600L,
                screenName = "btn_set_lock_screen_clicked",
                action = {
                val currentActivity: Activity = navHost
                if (LoadingDialog.dialog == null) {
                    val loadingDialog = Dialog(currentActivity)
                    LoadingDialog.dialog = loadingDialog
                    loadingDialog.setContentView(2131558521)
                    LoadingDialog.dialog?.setCancelable(false)
                    LoadingDialog.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                }
                if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    LoadingDialog.dialog?.show()
                }
                if (fragment.arguments?.getInt("animalImage") == 0) try {
                    if (fragment.arguments != null) {
                        fragment.requireArguments().getInt("path")
                        // Saves the downloaded fileUri for the lock screen; the crop still reads
                        // imageUri.
                        fragment.prefs.setLockScreenUri(fragment.fileUri.toString())
                        wallpaperBinding.cropView.cropImage(
                            fragment.imageUri,
                            fragment.imageLoadListener,
                            fragment.errorListener
                        )
                    }
                } catch (ex: java.lang.Exception) {
                    wallpaperBinding.logDebug("exception :: $ex")
                } else
                    try {
                        // Taken for a non-zero animalImage or a missing bundle, and stores
                        // imageUri.
                        fragment.prefs.setLockScreenUri(fragment.imageUri.toString())
                        wallpaperBinding.cropView.cropImage(
                            fragment.imageUri,
                            fragment.imageLoadListener,
                            fragment.errorListener
                        )
                    } catch (ex: Exception) {
                        wallpaperBinding.logDebug("exception :: $ex")
                    }
                fragment.wallpaperMode = 2
                fragment.dialog?.dismiss()
            })
        )
        // Both-screens handler: it writes the same URI to the lock and home prefs and sets
        // wallpaperMode 3; navHost must be a MainActivity here or the cast throws.
        both?.setOnClickListener(
            DebouncedClickListener(
                navHost,
                600L,
                screenName = "btn_set_both_clicked",
                action = {
                val currentActivity: Activity = navHost as MainActivity
                if (LoadingDialog.dialog == null) {
                    val loadingDialog = Dialog(currentActivity)
                    LoadingDialog.dialog = loadingDialog
                    loadingDialog.setContentView(2131558521)
                    LoadingDialog.dialog?.setCancelable(false)
                    LoadingDialog.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                }
                if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    LoadingDialog.dialog?.show()
                }
                if (fragment.arguments?.getInt("animalImage") == 0) try {
                    if (fragment.arguments != null) {
                        fragment.requireArguments().getInt("animalImage")
                        fragment.prefs.setLockScreenUri(fragment.fileUri.toString())
                        fragment.prefs.setHomeScreenUri(fragment.fileUri.toString())
                        wallpaperBinding.cropView.cropImage(
                            fragment.imageUri,
                            fragment.imageLoadListener,
                            fragment.errorListener
                        )
                    }
                } catch (ex: java.lang.Exception) {
                    wallpaperBinding.logDebug("exception :: $ex")
                } else
                    try {
                        fragment.prefs.setLockScreenUri(fragment.imageUri.toString())
                        fragment.prefs.setHomeScreenUri(fragment.imageUri.toString())
                        wallpaperBinding.cropView.cropImage(
                            fragment.imageUri,
                            fragment.imageLoadListener,
                            fragment.errorListener
                        )
                    } catch (ex: java.lang.Exception) {
                        // Failures in the pref writes or in starting the crop are only logged;
                        // mode 3 is still set and the sheet dismissed.
                        wallpaperBinding.logDebug("exception :: $ex")
                    }
                fragment.wallpaperMode = 3
                fragment.dialog?.dismiss()
            })
        )
    }
}
