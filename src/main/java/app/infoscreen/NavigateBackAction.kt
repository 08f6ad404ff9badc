/*
 * Callable back action for the info screen. It acts only when the current destination is the info
 * screen: it logs the back-to-home event for a "home" origin, then navigates up.
 */
package app.infoscreen

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.info.InfoFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent

class NavigateBackAction(private val fragment: InfoFragment) : () -> Unit {
    override fun invoke() {
        val navController = findNavController(fragment)
        val dest = navController?.currentDestination
        // A missing controller or destination makes the safe call yield null, which fails this
        // check, so nothing happens.
        if (dest?.id == R.id.info_screen_dest) {
            if (fragment.arguments?.getString("from") == "home") {
                fragment.logAnalyticsEvent("info_scr_back_to_hs")
            }
            findNavController(fragment)?.navigateUp()
        }
    }
}
