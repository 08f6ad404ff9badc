/*
 * Handles the system back press on the search screen. It hides the keyboard, shows an interstitial
 * through one of two ad managers, and leaves the search screen once the ad flow calls back. The
 * value of RussiaTimeZoneChecker.containsRussiaTimeZone() decides which manager is used, and both
 * branches run the same callback. The callback is created enabled, so it intercepts back as soon
 * as it is registered.
 */
package app.search2

import ads.InterstitialManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import app.ads.interstitial.InterstitialAdManager
import app.billing2.RussiaTimeZoneChecker
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent

class SearchBackPressCallback(
    private val fragment: SearchFragment,
    private val activity: FragmentActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.apply {
            if (activity != null) {
                hideKeyboard()
                if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                    InterstitialManager.showInterstitial({
                        // The ad callback can receive "on_impression" as well as other values.
                        // Only the other values lead to leaving, so an impression report alone
                        // does not pop the stack.
                        if (it != "on_impression") {
                            // Checking the current destination first keeps a late callback from
                            // popping some other screen if navigation has already moved on.
                            if (findNavController()?.currentDestination?.id == R.id.searchFragment) {
                                // The qualified activity is this class's constructor argument, not
                                // an activity reached through the fragment receiver of apply.
                                this@SearchBackPressCallback.activity.logAnalyticsEvent(
                                    "search_screen_back_to_hs"
                                )
                                findNavController()?.popBackStack()
                            }
                        }
                    }, this@SearchBackPressCallback.activity)
                } else {
                    InterstitialAdManager.showIfAllowed({
                        if (it != "on_impression") {
                            if (findNavController()?.currentDestination?.id == R.id.searchFragment) {
                                this@SearchBackPressCallback.activity.logAnalyticsEvent(
                                    "search_screen_back_to_hs"
                                )
                                findNavController()?.popBackStack()
                            }
                        }
                    }, this@SearchBackPressCallback.activity)
                }
            }
        }
    }
}
