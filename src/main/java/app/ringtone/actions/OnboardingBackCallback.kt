/*
 * Intercepts back presses on the sound onboarding screen and offers an explore dialog instead of
 * leaving. The callback is created enabled, so it consumes each back press while registered. If
 * the host is not MainActivity, the press is only logged. The dialog's cross just dismisses it.
 * Its explore button clears the onboarding flag, navigates away and pops the onboarding
 * destination inclusively, so back does not return there.
 */
package app.ringtone.actions

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import android.os.Bundle
import app.billing2.BottomSheetDismisser
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.setClickListener
import app.ui.binding.ItemRowBinding2
import com.google.android.material.bottomsheet.BottomSheetDialog

class OnboardingBackCallback(private val activity: FragmentActivity, private val fragment: RingtoneFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        this.logAnalyticsEvent("btn_back_onboarding_ringtone_fragment_clicked")
        val mediaPlayer = RussiaTimeZoneChecker.mediaPlayer
        if (activity is MainActivity) {
            // A fresh binding and bottom sheet are built on every handled back press.
            val bindingItem = ItemRowBinding2.inflate(activity.layoutInflater)
            val bottomSheetDialog = BottomSheetDialog(activity, R.style.MyBottomSheetDialogTheme)
            bottomSheetDialog.setContentView(bindingItem.root)
            // Both back and an outside tap can close the sheet, as the cross does, without leaving
            // onboarding.
            bottomSheetDialog.setCancelable(true)
            bottomSheetDialog.setCanceledOnTouchOutside(true)
            bottomSheetDialog.show()
            activity.logAnalyticsEvent("onboarding_explore_app_dialog_appeared")
            bindingItem.imageView.setClickListener(
                action = BottomSheetDismisser(bottomSheetDialog),
                analytics = "explore_dialog_cross_clicked",
            )
            // The target depends on purchases. With none, it goes to the main fragment with
            // fromSplash set to "true". With any, it goes to the sound dialog with no arguments.
            // Both routes use the same pop options. If findNavController returns null, nothing
            // navigates, but the flag stays cleared and the sheet is still dismissed.
            bindingItem.textView.setClickListener(
                analytics = "explore_dialog_explore_clicked",
                action = {
                    fragment.prefs.putBoolean("show_onboarding", false)
                    val bundle = Bundle()
                    bundle.putString("fromSplash", "true")
                    val poppings = NavOptions.Builder()
                        .setPopUpTo(R.id.dialog_sound_onboarding, true)
                        .build()
                    if (!PurchaseManager.hasPurchases)
                        fragment.findNavController()?.navigate(R.id.action_go_to_mainfragment, bundle, poppings)
                    else
                        fragment.findNavController()?.navigate(R.id.action_dialog_sound_onboarding_to_dialog_sound, null, poppings)
                    bottomSheetDialog.dismiss()
                }
            )
        }
    }
}
