/*
 * Handles every system back press on this fragment, because the callback is built enabled. A press
 * is ignored if it comes within 600 ms of lastClickTime. Otherwise the code checks the nav
 * controller's current destination. If it has one fixed id, the code logs an event, clears the
 * shared ad host and native ad, and pops the back stack. In every other case the press does
 * nothing.
 */
package app.settings.listeners

import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import ads.AdHolder
import app.bannerads.BannerAds
import app.ui.adlayout.findNavController
import app.ui.adlayout.lastClickTime
import app.ui.adlayout.logAnalyticsEvent

class BackPressCallback(
    private val activity: FragmentActivity,
    private val fragment: SettingsFragment,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Example: with lastClickTime at 1000 and now at 1500, the gap is 500, which is less than
        // 600. The press is dropped and lastClickTime stays 1000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
        val navController = findNavController(fragment)
        val currentDestination =
            navController?.currentDestination
        if (currentDestination != null && currentDestination.id == 2131363038) {
            activity.logAnalyticsEvent("settings_screen_back_to_hs")
            BannerAds.adHostFragment = null
            AdHolder.nativeAd = null
            val navController2 = findNavController(fragment)
            navController2?.popBackStack()
        }
        // The time is recorded on every press that passes the debounce, even when nothing was
        // popped.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
