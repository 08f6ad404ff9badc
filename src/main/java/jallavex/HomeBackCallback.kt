/*
 * Handles back presses on the home screen, enabled from construction, by showing an interstitial
 * before moving to the exit screen. A press within 600 ms of the last handled one is ignored.
 * RussiaTimeZoneChecker decides which of two ad managers is used. In both paths the manager's
 * last-shown time is reset to zero before the request, and any callback other than "on_dismissed"
 * leads to the exit screen while home is current.
 */
package jallavex

import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import ads.InterstitialManager
import ads.AdHolder
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.ads.interstitial.InterstitialAdManager
import app.bannerads.BannerAds
import app.billing2.RussiaTimeZoneChecker
import app.openad.AppOpenManager
import app.ui.adlayout.findNavController
import app.ui.adlayout.lastClickTime

class HomeBackCallback(private val activity: FragmentActivity, private val fragment: HomeFragment) : OnBackPressedCallback(true) {
    // this is Back btn listener.
    override fun handleOnBackPressed() {
        // lastClickTime is shared through app.ui.adlayout; a press 400 ms after the last handled
        // one returns here unchanged.
        if (SystemClock.elapsedRealtime() - app.ui.adlayout.lastClickTime < 600L) return
        if (RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            InterstitialAdManager.lastShownMillis = 0
            AppOpenManager.lastDismissTime = 0
            InterstitialAdManager.showIfAllowed({ callback ->
                if (!callback.equals("on_dismissed")) {
                    fragment.findNavController()?.currentDestination?.let {
                        if (it.id == R.id.homeFragment) {
                            fragment.findNavController()?.navigate(R.id.exitFragment, null, null)
                        }
                    }
                }
            }, activity)
        } else {
            InterstitialManager.lastAdShownTime = 0L
            InterstitialManager.showInterstitial(
                { callback ->
                    when (callback) {
                        "on_dismissed" -> {
                        }
                        else -> {
                            fragment.findNavController()?.currentDestination?.let {
                                if (it.id == R.id.homeFragment) {
                                    // The held ad and the banner host are cleared only on this
                                    // path, just before leaving home.
                                    AdHolder.ad = null
                                    BannerAds.adHostFragment = null
                                    fragment.findNavController()?.navigate(R.id.exitFragment, null, null)
                                }
                            }
                        }
                    }
                },
                activity
            )
        }

        // The timestamp is taken after the ad request starts, so the 600 ms window counts from
        // this press.
        lastClickTime =SystemClock.elapsedRealtime()
    }
}
