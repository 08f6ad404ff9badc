/*
 * Runs the same ad-then-leave sequence as the back-press callback, but as a no-argument function,
 * so it fits where a function value is expected. Unlike the callback, it logs no analytics event.
 * The ad manager is chosen by RussiaTimeZoneChecker.containsRussiaTimeZone() in the same way.
 */
package app.search2

import ads.InterstitialManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import androidx.fragment.app.FragmentActivity
import app.ads.interstitial.InterstitialAdManager
import app.billing2.RussiaTimeZoneChecker
import app.ui.adlayout.findNavController

class SearchBackPressedAction(
    private val fragment: SearchFragment,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        val fragment = this.fragment
        fragment.apply {
            hideKeyboard()
            if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                InterstitialManager.showInterstitial({
                    // Any value other than "on_impression" triggers leaving. The destination check
                    // keeps a callback that arrives after navigation has changed from popping a
                    // screen other than search.
                    if (it != "on_impression") {
                        if (findNavController()?.currentDestination?.id == R.id.searchFragment) {
                            findNavController()?.popBackStack()
                        }
                    }

                }, this@SearchBackPressedAction.activity)
            } else {
                InterstitialAdManager.showIfAllowed({
                    if (it != "on_impression") {
                        if (findNavController()?.currentDestination?.id == R.id.searchFragment) {
                            findNavController()?.popBackStack()
                        }
                    }

                }, this@SearchBackPressedAction.activity)
            }
        }
    }
}
