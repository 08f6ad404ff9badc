package app.ads.interstitial

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import logging.AdLogger
import android.app.Activity
import app.dialog.LoadingDialog
import app.openad.AppOpenManager
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import java.util.Calendar

/**
 * Attached by showIfAllowed right before show. Unlike InterstitialEventListener, it records
 * dismissal times that drive the capping checks.
 */
class CappedInterstitialEventListener(private val callback: (String) -> Unit, private val activity: Activity) :
    InterstitialAdEventListener {

    // This method is called when an ad is clicked
    override fun onAdClicked() {
        AdLogger.e(this@CappedInterstitialEventListener, "yandex Interstitial ad clicked")
    }

    // This method is called when an ad is dismissed
    override fun onAdDismissed() {
        AdLogger.e(this@CappedInterstitialEventListener, "yandex Interstitial ad dismissed")
        AppOpenManager.shouldShowAd = true
        InterstitialAdManager.showing = false
        // Starts the AppConfig.intervalSeconds wait. For example, with an interval of 30,
        // showIfAllowed refuses until more than 30 seconds have passed.
        InterstitialAdManager.lastShownMillis = Calendar.getInstance().timeInMillis
        // Also applies showIfAllowed's 10-second gap after an interstitial, not only after an
        // app-open ad.
        AppOpenManager.lastDismissTime = Calendar.getInstance().timeInMillis
        // Preloads the next ad with an empty callback. The caller only hears the dismiss event
        // below.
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
     * Only reports the event. The dialog and the showing flag are left as they are.
     */
    override fun onAdFailedToShow(error: AdError) {
        // Call back with failure event when ad fails to show
        callback(InterstitialAdManager.onFailedToShowEvent)

    }

    override fun onAdImpression(data: ImpressionData?) {
        // Handle ad impression (called when an ad is displayed)
        AdLogger.d(this@CappedInterstitialEventListener, "yandex_Inter_debug72")
        AdLogger.e(this@CappedInterstitialEventListener, "yandex Inter Ad Impression:")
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
     * Unlike the other callbacks here, this one leaves the loading dialog open.
     */
    override fun onAdShown() {
        AdLogger.d(this@CappedInterstitialEventListener, "yandex_Inter_debug71")
        AdLogger.e(this@CappedInterstitialEventListener, "yandex Interstitial ad shown")
        InterstitialAdManager.showing = true
    }
}
