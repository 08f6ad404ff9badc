package app.ads.interstitial

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import logging.AdLogger
import ads.InterstitialManager
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.billing2.PurchaseManager
import app.config.AppConfig
import app.dialog.LoadingDialog
import app.openad.AppOpenManager
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import java.util.Calendar
import java.util.concurrent.TimeUnit

class InterstitialAdManager {
    /**
     * Does not check loading, so every call starts a new request with its own loader. Only
     * showIfAllowed avoids duplicate loads.
     */
    fun loadAd(callback: (String) -> Unit, activity: Activity, adId: String) {
        if (!PurchaseManager.hasPurchases) {
            AdLogger.e(this@InterstitialAdManager, "yandex InterstitialAd: CALLED with Id: $adId")
            loading = true
            val adRequestConfig: AdRequestConfiguration =
                AdRequestConfiguration.Builder( adId).build()

            // Load ad using InterstitialAdLoader
            val interstitialLoader = InterstitialAdLoader(activity).apply {
                setAdLoadListener(InterstitialLoadListener(callback, activity))
            }
            interstitialLoader.loadAd(adRequestConfig)

            showing = false
        }
        else {
            // Users with purchases never load. The caller gets the load-failure event instead.
            callback(onFailedEvent)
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

    /**
     * Process-wide state shared by every activity and listener.
     */
    companion object {
        // Currently loaded ad. Initially null.
        var loadedAd: InterstitialAd? = null
        /**
         * True from loadAd until the load listener reports success or failure.
         */
        var loading = false
        var showing = false
        /**
         * 0 makes secondsSince return the full epoch-second count, so the first show passes the
         * interval check.
         */
        var lastShownMillis: Long = 0
        val instance = InterstitialAdManager()
        /**
         * Main-looper handler, so the delayed show below runs on the UI thread.
         */
        val handler = Handler(Looper.getMainLooper())
        const val onLoadedEvent = "onAdLoaded"
        const val onImpressionEvent = "on_impression"
        const val onDismissEvent = "on_dismissed"
        const val onFailedEvent = "onAdFailedToLoad"
        const val onFailedToShowEvent = "on_failed_to_show"
        fun showIfAllowed(callback: (String) -> Unit, activity: Activity) {
            // All conditions must hold to show. Otherwise the else branch reports a single reason.
            if (!PurchaseManager.hasPurchases && InterstitialManager.isNetworkAvailable(activity)
                && !showing && secondsSince(lastShownMillis) > AppConfig.intervalSeconds
                && secondsSince(AppOpenManager.lastDismissTime) > 10
            ) {
                // With no ad loaded, the caller gets "ad_is_null_loading" immediately and does not
                // wait for the load.
                if (loadedAd != null) {
                    LoadingDialog.showLoadingDialog(activity)
                    // The dialog stays up for 600 ms before show. loadedAd is read again when the
                    // delay ends, and if it is null by then nothing is shown.
                    handler.postDelayed({
                        loadedAd?.let {
                            // Replaces the load-time listener, so this dismissal records the
                            // capping timestamps.
                            it.setAdEventListener(CappedInterstitialEventListener(callback, activity))
                            it.show(activity)
                        }
                    }, 600)
                } else {

                    // Dismiss the loading dialog
                    try {
                        LoadingDialog.loadingDialog?.dismiss()
                        LoadingDialog.loadingDialog = null
                    } catch (e: IllegalArgumentException) {
                        // Ignore exception
                    }
                    LoadingDialog.loadingDialog = null
                    // Starts a load only if none is in flight. Its result is discarded.
                    if (!loading) instance.loadAd(NoOpStringCallback, activity, activity.getString(R.string.yandex_inter_id))
                    callback("ad_is_null_loading")
                }
            } else {

                // Every declined path sets this, whatever the reason.
                AppOpenManager.shouldShowAd = true
                // Branches are tested in order and the first match names the reason. No network
                // beats purchases, which beat capping.
                when {
                    !InterstitialManager.isNetworkAvailable(activity) -> {
                        // Dismiss the loading dialog
                        try {
                            LoadingDialog.loadingDialog?.dismiss()
                            LoadingDialog.loadingDialog = null
                        } catch (e: IllegalArgumentException) {
                            // Ignore exception
                        }
                        LoadingDialog.loadingDialog = null
                        AdLogger.e(instance, "network_error")
                        callback("network_error")
                    }
                    PurchaseManager.hasPurchases -> {
                        // Dismiss the loading dialog
                        try {
                            LoadingDialog.loadingDialog?.dismiss()
                            LoadingDialog.loadingDialog = null
                        } catch (e: IllegalArgumentException) {
                            // Ignore exception
                        }
                        LoadingDialog.loadingDialog = null
                        AdLogger.e(instance, "is_premium")
                        callback("is_premium")
                    }
                    // Requires both gaps to be short. For example, with an interval of 30, a show
                    // 20 s ago and an app-open dismissal 15 s ago skip this branch. If showing is
                    // false, the call then falls through to "dismiss".
                    secondsSince(lastShownMillis) <= AppConfig.intervalSeconds
                            && secondsSince(AppOpenManager.lastDismissTime) <= 10 -> {
                        AdLogger.e(instance, "inter_capping")
                        // Dismiss the loading dialog
                        try {
                            LoadingDialog.loadingDialog?.dismiss()
                            LoadingDialog.loadingDialog = null
                        } catch (e: IllegalArgumentException) {
                            // Ignore exception
                        }
                        LoadingDialog.loadingDialog = null
                        callback("inter_capping")
                    }
                    showing -> {
                        // Dismiss the loading dialog
                        try {
                            LoadingDialog.loadingDialog?.dismiss()
                            LoadingDialog.loadingDialog = null
                        } catch (e: IllegalArgumentException) {
                            // Ignore exception
                        }
                        LoadingDialog.loadingDialog = null

                        AdLogger.e(instance, "already_showing_ad")
                        callback("already_showing_ad")
                    }
                    // Uses InterstitialManager.secondsSince, not this companion's
                    // secondsSince.
                    InterstitialManager.secondsSince(AppOpenManager.lastDismissTime) <= 10 -> {
                        // Dismiss the loading dialog
                        try {
                            LoadingDialog.loadingDialog?.dismiss()
                            LoadingDialog.loadingDialog = null
                        } catch (e: IllegalArgumentException) {
                            // Ignore exception
                        }
                        LoadingDialog.loadingDialog = null
                        AdLogger.e(instance, "app_open_capping")

                        callback("app_open_capping")
                    }
                    else -> {
                        // Dismiss the loading dialog
                        try {
                            LoadingDialog.loadingDialog?.dismiss()
                            LoadingDialog.loadingDialog = null
                        } catch (e: IllegalArgumentException) {
                            // Ignore exception
                        }
                        LoadingDialog.loadingDialog = null
                        AdLogger.e(instance, "dismiss")
                        callback("dismiss")
                    }
                }
            }
        }

        /**
         * Uses wall-clock millis and truncates toward zero. For example, 1,999 ms ago gives 1, and
         * a future timestamp gives a negative value.
         */
        fun secondsSince(milliseconds: Long): Int {
            val now = Calendar.getInstance()
            val differenceInMilli = now.timeInMillis - milliseconds
            return TimeUnit.MILLISECONDS.toSeconds(differenceInMilli).toInt()
        }
    }
}
