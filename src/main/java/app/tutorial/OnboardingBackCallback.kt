/*
 * Back-press handler for the onboarding screen that shows a cancelable bottom-sheet dialog
 * offering to explore the app instead of leaving. The cross icon dismisses the dialog. The explore
 * text repeats the NavigateToMainAction flow: it marks the first run done, goes to splash or main
 * depending on purchases, and pops the tutorial. It then dismisses the dialog. Analytics events
 * are logged for the back press, for the dialog appearing, and through setClickListener for each
 * button.
 */
package app.tutorial

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions
import app.billing2.BottomSheetDismisser
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.ui.binding.ItemRowBinding2
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.setClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.tutorialScreen.TutorialFragment

class OnboardingBackCallback(private val host: FragmentActivity, private val fragment: TutorialFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        this.logAnalyticsEvent("btn_back_onboarding_language_fragment_clicked")
        RussiaTimeZoneChecker.mediaPlayer
        // If the host is not a MainActivity, the press is still consumed but nothing is shown.
        val activity = host as? MainActivity ?: return

        val bottomsheetdialogBinding = ItemRowBinding2.inflate(activity.layoutInflater)
        val customDialog = BottomSheetDialog(activity, R.style.dialogActivity)
        customDialog.setContentView(bottomsheetdialogBinding.root)
        // Both cancel paths only close the sheet and never navigate; the user stays on the
        // tutorial.
        customDialog.setCancelable(true)
        customDialog.setCanceledOnTouchOutside(true)
        customDialog.show()

        activity.logAnalyticsEvent("onboarding_explore_app_dialog_appeared")

        bottomsheetdialogBinding.imageView.setClickListener(
            analytics = "explore_dialog_cross_clicked", action = BottomSheetDismisser(customDialog)
        )

        bottomsheetdialogBinding.textView.setClickListener(
            analytics = "explore_dialog_explore_clicked"
        ) {
            fragment.preferencesValues.setFirstRunDone()

            val bundle = Bundle()
            bundle.putString("fromSplash", "true")

            val navOptions = NavOptions.Builder().setPopUpTo(R.id.tutorialFragment, true).build()
            if (!PurchaseManager.hasPurchases) {
                // Checking the current destination keeps a second tap after navigation from
                // navigating again.
                if (fragment.findNavController()?.currentDestination?.id == R.id.tutorialFragment) {
                    fragment.findNavController()?.navigate(R.id.action_tutorial_to_splash, bundle, navOptions)
                }
            } else {
                if (fragment.findNavController()?.currentDestination?.id == R.id.tutorialFragment) {
                    fragment.findNavController()?.navigate(R.id.action_to_main, null, navOptions)
                }
            }

            // The dialog is dismissed after the navigate call, so it does not stay attached to the
            // activity over the next screen.
            customDialog.dismiss()
        }
    }

}
