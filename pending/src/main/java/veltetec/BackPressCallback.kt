/*
 * Handles the system back press for a VelteTecFragment: once the fragment is attached and the nav
 * controller's f() destination has j equal to R.id.velteTecFragment, it logs a back event named
 * after the category, clears the shared nativeAd and calls l() on the controller.
 */
package veltetec

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import java.util.Locale

class BackPressCallback(val fragment: VelteTecFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.activity == null) return
        fragment.findNavController()?.let { navController ->
            val currentDestination = navController.f()

            if (currentDestination?.j == R.id.velteTecFragment) {
                // If the category argument is missing, the event name becomes back_from_null,
                // because a string template renders null as "null".
                val categoryName = fragment.arguments?.getString("category")?.lowercase(Locale.ROOT)
                logAnalyticsEvent("back_from_$categoryName")

                VelteTecFragment.nativeAd = null
                fragment.findNavController()?.l()
            }
        }
    }
}
