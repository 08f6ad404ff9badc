package ads

import android.app.Activity

// Minimal START stand-in so MainActivity/SplashFragment build; the ADS version replaces it.
object InterstitialManager {
    var lastAdShownTime = 0L
    var interstitialAd: Any? = null

    fun loadInterstitial(activity: Activity, adUnitId: String) {}

    fun showInterstitial(dismissCallback: (String) -> Unit, activity: Activity) {
        dismissCallback("ad_is_null")
    }
}
