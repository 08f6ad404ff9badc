/*
 * Finishes onboarding by marking the first run done. It navigates away only if the nav controller
 * is still on the tutorial destination, and it pops the tutorial off the back stack. Users without
 * purchases go to the splash screen with fromSplash set to "true", while purchasers go straight to
 * main with no arguments.
 */
package app.tutorial

import android.os.Bundle
import androidx.navigation.NavOptions
import app.billing2.PurchaseManager
import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.tutorialScreen.TutorialFragment

class NavigateToMainAction(private val fragment: TutorialFragment) : () -> Unit {
    override fun invoke() {
        fragment.preferencesValues.setFirstRunDone()
        val bundle = Bundle()
        bundle.putString("fromSplash", "true")

        // An inclusive pop means pressing back on the next screen does not return to the tutorial.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.tutorialFragment, true).build()
        if (!PurchaseManager.hasPurchases) {
            // The destination check stops a repeated invocation from navigating a second time once
            // the tutorial has been left.
            if (fragment.findNavController()?.currentDestination?.id == R.id.tutorialFragment) {
                fragment.findNavController()?.navigate(R.id.action_tutorial_to_splash, bundle, navOptions)
            }
        } else {
            if (fragment.findNavController()?.currentDestination?.id == R.id.tutorialFragment) {
                fragment.findNavController()?.navigate(R.id.action_to_main, null, navOptions)
            }
        }
    }
}
