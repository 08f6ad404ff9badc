/*
 * Runs only while the activity is not finishing. It destroys and clears the shared ad objects,
 * marks MainActivity as recreating, reads the stored theme and flips it. The flip writes the
 * preference, sets the AppCompat night mode and swaps the icon. Then one of two interstitial
 * managers shows an ad whose callback recreates the activity for any event except an impression.
 */
package jallavex

import android.graphics.PorterDuff
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.ui.binding.MainTabsBinding
import app.ui.adlayout.logAnalyticsEvent
import app.billing2.RussiaTimeZoneChecker
import app.ads.interstitial.InterstitialAdManager
import ads.InterstitialManager
import ads.nativead.NativeAdLoader
import ads.AdHolder
import androidx.core.content.ContextCompat

// Switches between light and dark theme, then shows an interstitial whose callback recreates the activity.
class ThemeToggleAction(
    @JvmField val activity: FragmentActivity,
    @JvmField val homeFragment: HomeFragment,
    @JvmField val binding: MainTabsBinding,
) : () -> Any {
    override operator fun invoke(): Any {
        if (!activity.isFinishing) {
            // The ad view is destroyed before its reference is nulled, and the spare native ad is
            // dropped, so no cached ad outlives the recreation.
            AdHolder.adView?.destroy()
            AdHolder.adLoaded = false
            AdHolder.adView = null
            NativeAdLoader.spareNativeAd = null
            // The flag is raised before the ad is requested, because the ad callback is what calls
            // recreate().
            MainActivity.isRecreating = true
            val homeFrag = HomeFragment.getInstance()
            // A missing "theme" key counts as light, so the first toggle on a fresh install
            // switches to dark.
            val isLightTheme = homeFragment.preferencesHelper.prefs!!.getString("theme", "light") == "light"
            if (isLightTheme) {
                binding.logAnalyticsEvent("night_theme_applied")
                homeFragment.preferencesHelper.setTheme("dark")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                binding.moreButton.setImageResource(R.drawable.night_show_animal)
                binding.moreButton.setColorFilter(ContextCompat.getColor(activity, R.color.black),
                    PorterDuff.Mode.SRC_IN)
            } else {
                // Only an explicit "dark" switches back to light. Any other stored value leaves
                // the theme and icon unchanged, but the ad and recreation below still run.
                if (homeFragment.preferencesHelper.prefs!!.getString("theme", "light") == "dark") {
                    homeFragment.preferencesHelper.setTheme("light")
                    binding.logAnalyticsEvent("day_theme_applied")
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    binding.moreButton.setImageResource(R.drawable.day_show_animal)
                }
            }
            // When containsRussiaTimeZone() is false, InterstitialManager is used; otherwise
            // InterstitialAdManager.showIfAllowed decides.
            if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                // Each event builds a fresh callback from the captured activity and passes the
                // event string to it.
                InterstitialManager.showInterstitial({ ActivityRecreateCallback(activity)(it) }, activity)
            } else {
                InterstitialAdManager.showIfAllowed({ ActivityRecreateRewardCallback(activity)(it) }, activity)
            }
        }
        return Unit
    }
}
