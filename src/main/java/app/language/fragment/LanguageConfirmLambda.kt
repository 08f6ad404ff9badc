/*
 * Confirms the language choice: marks first run done, may store a language code, then either
 * restarts the app from scratch or just leaves the language screen. Before a restart, cached
 * native, banner, interstitial and app-open state held in shared objects is cleared so the new
 * task starts without it.
 */
package app.language.fragment

import android.content.res.Resources
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import ads.InterstitialManager
import ads.nativead.NativeAdLoader
import ads.AdHolder
import app.ads.interstitial.InterstitialAdManager
import app.bannerads.BannerAds
import app.config.AppConfig
import app.openad.AppOpenManager
import app.ui.adlayout.findNavControllerSafely
import app.ui.binding.NativeAdSearchBinding

class LanguageConfirmLambda(
    private val fragment: LanguageFragment,
    private val binding: NativeAdSearchBinding
) : () -> Unit {
    override fun invoke() {
        fragment.preferences.setFirstRunDone()
        if (binding.selectedImage.isSelected) {
            val languages = AppConfig.languages
            // Entries before the one matching the system language take the else path, so with the
            // match at index 2, indices 0 and 1 each either pop the screen or write "en" before
            // the match writes its own code and ends the loop.
            for (index in languages.indices) {
                if (languages[index].code == Resources.getSystem().configuration.locale.language) {
                    fragment.preferences
                        .putString(fragment.languageKey, languages[index].code)
                    fragment.defaultLanguage = languages[index]
                    break
                } else {
                    if (fragment.selectedLanguage!!.name == fragment.preferences
                            .getString("appLanguage")
                    ) {

                        // The destination check keeps later loop passes from popping again once
                        // the language screen is no longer current.
                        if (fragment.findNavControllerSafely()?.currentDestination?.id == R.id.languageFragment) fragment.findNavControllerSafely()
                            ?.popBackStack()
                    } else fragment.preferences.putString(fragment.languageKey, "en")
                }
            }
        }
        // True only when defaultLanguage or its name is null; in that case the second test always
        // holds, so it never changes the result.
        if (fragment.defaultLanguage?.name == null && fragment.defaultLanguage?.name != "") {
            fragment.restoreSavedLanguage()
            fragment.preferences.putBoolean("show_onboarding", false)
            NativeAdLoader.homeNativeAd = null
            NativeAdLoader.spareNativeAd = null
            NativeAdLoader.exitNativeAd = null
            AdHolder.adView?.destroy()
            AdHolder.adView = null
            InterstitialManager.lastAdShownTime = 0L
            InterstitialManager.interstitialAd = null
            InterstitialManager.reloadTimer?.cancel()
            InterstitialManager.reloadTimer = null
            BannerAds.exitBannerView = null
            BannerAds.bannerView = null
            InterstitialAdManager.lastShownMillis = 0L
            AppOpenManager.lastDismissTime = 0L
            InterstitialAdManager.loadedAd = null
            MainActivity.isAppStart = false
            // The task is finished before the activity's own intent is started again, giving a
            // fresh start under the stored language.
            fragment.activity?.finishAffinity()
            fragment.activity?.let { fragment.startActivity(it.intent) }
        } else {
            if (fragment.selectedLanguageName == fragment.selectedLanguage!!.name) {
                if (fragment.findNavControllerSafely()?.currentDestination?.id == R.id.languageFragment) fragment.findNavControllerSafely()
                    ?.popBackStack()
            }
        }
    }
}
