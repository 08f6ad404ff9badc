package app.ads.interstitial

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import logging.AdLogger
import android.app.Activity
import app.dialog.LoadingDialog
import app.openad.AppOpenManager
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/**
 * Load listener built by loadAd. Every outcome clears the shared loading flag, and the caller's
 * callback gets one of the manager's event strings.
 */
class InterstitialLoadListener(private val callback: (String) -> Unit, private val activity: Activity) : InterstitialAdLoadListener {

    // This method is called when the ad loading fails
    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        // Handle ad load failure
        AdLogger.e(this, "yandex Interstitial ad failed to load with code ${adRequestError.code}: ${adRequestError.description}")
        // Clearing loadedAd and loading lets showIfAllowed start a fresh load on its next call,
        // since it loads only when nothing is loaded and loading is false.
        InterstitialAdManager.loadedAd = null
        InterstitialAdManager.loading = false
        // Dismiss the loading dialog
        try {
            // dismiss can throw IllegalArgumentException, which is swallowed here.
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
        } catch (e: IllegalArgumentException) {
            // Ignore exception
        }
        // Cleared again after the try, so the shared reference is null even when dismiss threw.
        LoadingDialog.loadingDialog = null

        // Call back with failure event
        callback(InterstitialAdManager.onFailedEvent)
    }

    // This method is called when the ad loading succeeds
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Store loaded ad in a singleton object
        AdLogger.d(this, "yandex_Inter_debug00")
        AdLogger.e(this, "yandex InterstitialAd Loaded:")
        // The ad is stored before the callback runs, so the callback already sees it as loaded.
        InterstitialAdManager.loadedAd = interstitialAd
        // The event listener below is attached through loadedAd after the callback. If the
        // callback cleared loadedAd, no listener is attached.
        InterstitialAdManager.loading = false

        // Call back with success event
        callback(InterstitialAdManager.onLoadedEvent)

        // Set ad event listener to track ad interactions
        InterstitialAdManager.loadedAd?.setAdEventListener(InterstitialEventListener(callback, activity))
    }

    // Ad event listener for tracking ad interactions
    class InterstitialEventListener(
        private val callback: (String) -> Unit, private val activity: Activity
    ) :
        InterstitialAdEventListener {

        // This method is called when an ad is clicked
        override fun onAdClicked() {
            AdLogger.e(this@InterstitialEventListener, "yandex Interstitial ad clicked")
        }

        // This method is called when an ad is dismissed
        override fun onAdDismissed() {
            AdLogger.e(this@InterstitialEventListener, "yandex Interstitial ad dismissed")
            // Set back to true whenever an interstitial closes.
            AppOpenManager.shouldShowAd = true
            // Lets showIfAllowed pass its showing check again.
            InterstitialAdManager.showing = false
            // Preloads the next ad straight away. Its load result goes to an empty callback, so
            // only the dismiss event reaches this listener's callback.
            InterstitialAdManager.instance.loadAd({}, activity, activity.getString(R.string.yandex_inter_id))
            // Dismiss the loading dialog
            try {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            } catch (e: IllegalArgumentException) {
                // Ignore exception
            }
            LoadingDialog.loadingDialog = null

            // Call back with dismiss event
            callback(InterstitialAdManager.onDismissEvent)
        }

        /**
         * The callback runs before the dialog is dismissed.
         */
        override fun onAdFailedToShow(error: AdError) {
            // Call back with failure event when ad fails to show
            callback(InterstitialAdManager.onFailedToShowEvent)

            // Dismiss the loading dialog
            try {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            } catch (e: IllegalArgumentException) {
                // Ignore exception
            }
            LoadingDialog.loadingDialog = null
        }

        override fun onAdImpression(data: ImpressionData?) {
            // Handle ad impression (called when an ad is displayed)
            AdLogger.d(this@InterstitialEventListener, "yandex_Inter_debug22")
            AdLogger.e(this@InterstitialEventListener, "yandex Inter Ad Impression:")
            // The impression consumes the ad, so showIfAllowed will not show it twice. The next ad
            // is requested on dismissal.
            InterstitialAdManager.loadedAd = null
            InterstitialAdManager.showing = true

            // Call back with impression event
            callback(InterstitialAdManager.onImpressionEvent)

            // Dismiss the loading dialog
            try {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            } catch (e: IllegalArgumentException) {
                // Ignore exception
            }
            LoadingDialog.loadingDialog = null
        }

        /**
         * Either this or onAdImpression marks the ad as showing, whichever arrives first.
         */
        override fun onAdShown() {
            AdLogger.d(this@InterstitialEventListener, "yandex_Inter_debug11")
            AdLogger.e(this@InterstitialEventListener, "yandex Interstitial ad shown")
            InterstitialAdManager.showing = true

            // Dismiss the loading dialog
            try {
                LoadingDialog.loadingDialog?.dismiss()
                LoadingDialog.loadingDialog = null
            } catch (e: IllegalArgumentException) {
                // Ignore exception
            }
            LoadingDialog.loadingDialog = null
        }
    }
}
