/*
 * Ends sound onboarding directly. It stores show_onboarding as false, then navigates to the main
 * fragment with fromSplash when there are no purchases, or to the sound dialog otherwise. Either
 * way it pops the onboarding destination inclusively.
 */
package app.ringtone.actions

import android.os.Bundle
import androidx.navigation.NavOptions
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import app.billing2.PurchaseManager
import app.ui.adlayout.findNavController

class OnboardingNavigationAction(private val fragment: RingtoneFragment) : () -> Unit {
    override fun invoke() {
        fragment.prefs.putBoolean("show_onboarding", false)
        val poppings = NavOptions.Builder()
            .setPopUpTo(R.id.dialog_sound_onboarding, true)
            .build()
        val bundle = Bundle()
        bundle.putString("fromSplash", "true")
        if (!PurchaseManager.hasPurchases)
            // A null nav controller skips navigation, but the flag above is already cleared.
            fragment.findNavController()?.navigate(R.id.action_go_to_mainfragment, bundle, poppings)
        else
            fragment.findNavController()?.navigate(R.id.action_dialog_sound_onboarding_to_dialog_sound, null, poppings)
    }
}
