/*
 * Applies the sheet's sound as a ringtone behind two permission gates. If audio or write-settings
 * permission is missing, it opens the matching PermissionDialogFragment, dismisses the sheet and
 * returns. Otherwise an ad is shown on the main thread; then the ringtone is prepared, defaultRing
 * is cleared and the sheet is dismissed.
 */
package app.pronunciation

import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.ads.interstitial.InterstitialAdManager
import app.billing2.RussiaTimeZoneChecker
import app.openad.AppOpenManager
import app.ui.adlayout.hasAudioPermission
import ads.InterstitialManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun applyRingtoneJob(dialog: MainBottomSheetDialog, activity: FragmentActivity) {
    // Type 1 is set first so that the prepareRingtone call at the end reads it from
    // dialog.ringtoneType.
    dialog.ringtoneType = 1

    // CHECK 1: Audio Permission
    if (!activity.hasAudioPermission()) {
        val permissionBottomSheetDialogFragment = PermissionDialogFragment("ReadWrite")
        dialog.activity?.let { permissionBottomSheetDialogFragment.show(it.supportFragmentManager, "permissionBottomSheetDialogFragment") }
        dialog.dismiss()
        return
    }

    // CHECK 2: Write Settings Permission

    if (!Settings.System.canWrite(activity) || !activity.hasAudioPermission() ) {
        if (!Settings.System.canWrite(activity)) {
            val permissionBottomSheetDialogFragment = PermissionDialogFragment("modifySettings")
            dialog.activity?.let { permissionBottomSheetDialogFragment.show(it.supportFragmentManager, "permissionBottomSheetDialogFragment") }
            dialog.dismiss()
        }
        return
    }

    withContext(Dispatchers.Main) {

        // Fires for any ad event whose text contains impression, failed or dismiss, matched
        // case-sensitively. It marks the rating prompt as shown only while getRatingShow() is
        // still 0.
        val onAdEvent: (String) -> Unit = { ads ->
            if (ads.contains("impression", false) || ads.contains("failed", false)
                || ads.contains("dismiss", false)) {
                if (dialog.settings?.getRatingShow() == 0) {
                    dialog.settings?.setRatingShown()
                }
            }
        }

        if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                    InterstitialManager.lastAdShownTime = 0L
                    InterstitialManager.showInterstitial(onAdEvent, activity)
        } else {
            InterstitialAdManager.lastShownMillis = 0L
            AppOpenManager.lastDismissTime = 0L
            InterstitialAdManager.showIfAllowed(onAdEvent, activity)
        }
    }

    // Runs after the main-thread block returns, back on the caller's dispatcher, which is IO when
    // launched from IsRingtoneAppliedAction.
    MainBottomSheetDialog.prepareRingtone(dialog, dialog.ringtoneType, dialog.sound)
    dialog.settings?.putBoolean("defaultRing", false)
    dialog.dismiss()
}
