/*
 * Records the result of an interstitial load in InterstitialManager: a success stores the ad, a
 * failure clears it, and both reset isLoading so loadInterstitial can start another request.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.AdLogger

class InterstitialLoadCallback : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        InterstitialManager.interstitialAd = null
        InterstitialManager.isLoading = false

        AdLogger.e(this, "Ad failed to load due to: ${adError.message}")
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        AdLogger.e(this,"Ad is loaded.")
        InterstitialManager.interstitialAd = interstitialAd
        InterstitialManager.isLoading = false
    }
}
