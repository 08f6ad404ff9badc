/*
 * Handles the system back press on the info screen. When the fragment is attached and the
 * controller is on the info screen destination, it logs a back-to-home event if the "from"
 * argument is "home", then navigates up.
 */
package app.infoscreen

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.info.InfoFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent

class BackNavigationCallback(private val fragment: InfoFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The callback is created enabled, so the back press is consumed even when these checks
        // fail and nothing happens.
        if (fragment.activity != null) {
            val navController: NavController? = findNavController(fragment)
            val currentDestination = navController?.currentDestination
            if (currentDestination != null && currentDestination.id == R.id.info_screen_dest) {
                val from = fragment.arguments?.getString("from")
                if (from == "home") {
                    logAnalyticsEvent("info_scr_back_to_hs")
                }
                findNavController(fragment)?.navigateUp()
            }
        }
    }
}
