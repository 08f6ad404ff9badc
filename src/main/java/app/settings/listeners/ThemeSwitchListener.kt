/*
 * Applies the dark or light theme when the switch changes. It marks MainActivity as recreating and
 * tears down the shared banner. It then saves the theme preference, logs an event and sets the
 * app-wide night mode. Finally, it shows an interstitial with a mode-0 ResultCallback, which
 * closes the loading dialog and recreates the activity.
 */
package app.settings.listeners

import ads.InterstitialManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import ads.AdHolder
import app.ads.interstitial.InterstitialAdManager
import app.billing2.RussiaTimeZoneChecker
import app.ui.adlayout.logAnalyticsEvent
import app.ui.binding.SettingsBinding

class ThemeSwitchListener(
    private val activity: FragmentActivity,
    private val fragment: SettingsFragment,
    private val binding: SettingsBinding,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        isChecked: Boolean,
    ) {
        // A finishing activity is left alone, so no preference, night mode or ad state is changed.
        if (this@ThemeSwitchListener.activity.isFinishing) return
        MainActivity.isRecreating = true
        // The banner is destroyed and its shared references reset before the theme switch, so no
        // banner view or loaded flag is carried into the recreated activity.
        AdHolder.bannerAdView?.destroy()
        AdHolder.bannerLoaded = false
        AdHolder.bannerAdView = null
        val activity = this@ThemeSwitchListener.activity
        if (isChecked) {
            fragment.prefs.setTheme("dark")
            binding.logAnalyticsEvent("night_theme_applied")
            AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES,
            )
        } else {
            fragment.prefs.setTheme("light")
            binding.logAnalyticsEvent("day_theme_applied")
            AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO,
            )
        }
        // RussiaTimeZoneChecker.containsRussiaTimeZone() picks the manager. False uses
        // InterstitialManager.showInterstitial, and true uses InterstitialAdManager.showIfAllowed,
        // both with the same callback.
        if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            InterstitialManager.showInterstitial(
                ResultCallback(activity, 0),
                activity,
            )
        } else {
            InterstitialAdManager.showIfAllowed(
                ResultCallback(activity, 0),
                activity,
            )
        }
    }
}
