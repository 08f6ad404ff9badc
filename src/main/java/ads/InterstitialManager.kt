/*
 * Holds the shared state and the checks for one interstitial ad through loading and showing.
 * showInterstitial needs five things: no purchases, a network, enough time since the last
 * interstitial and since the last app-open dismissal, and no ad already showing. When all pass and
 * an ad is ready, it shows a loading dialog and posts ShowAdRunnable to the main looper after 600
 * ms. Otherwise it passes a reason string to the caller and may start a load. The load and
 * full-screen callbacks write back into these same fields.
 */
package ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.billing2.PurchaseManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.config.AppConfig
import app.dialog.LoadingDialog
import logging.AdLogger
import app.openad.AppOpenManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InterstitialManager {

    /**
     * Epoch millis of the last impression or dismissal; 0 means none, which always clears the
     * interstitial cap.
     */
    var lastAdShownTime = 0L
    var interstitialAd: InterstitialAd? = null
    /**
     * Set before a load request and cleared by the load callback, so a second request is not
     * started while one is in flight.
     */
    var isLoading = false
    var isShowing = false
    var reloadTimer: FullScreenCallback.AdReloadTimer? = null

    /**
     * Kept so a failed show can remove the delayed show that is still pending.
     */
    var handler: Handler? = null
    /**
     * Read from config at startup, then raised to at least 10 every time showInterstitial runs.
     */
    var intervalSeconds = AppConfig.intervalSeconds
    val tickIntervalMillis: Long = 1000L

    /**
     * Counts only Wi-Fi, cellular or Ethernet transports; with no active network or no
     * capabilities, it returns false.
     */
    fun isNetworkAvailable(context: Activity): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false

        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun loadInterstitial(activity: Activity, adUnitId: String) {
        Log.i("checkingMultiple", "showAndLoadInterstitial: 7")


        // Skips the request for users with purchases, when offline, when an ad is already held, or
        // while a load is running.
        if (!PurchaseManager.hasPurchases && isNetworkAvailable(activity) && interstitialAd == null && !isLoading) {
            AdLogger.e(this, "Load interstitial called with: $adUnitId")
            isLoading = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity, adUnitId, adRequest, InterstitialLoadCallback())

        }

    }

    fun showInterstitial(
        dismissCallback: (String) -> Unit,
        activity: Activity
    ) {
        val adUnitId = activity.resources.getString(R.string.app_interstitial)
        // Enforces a 10 s minimum: a config value of 5 becomes 10, and 45 stays 45.
        intervalSeconds = if (AppConfig.intervalSeconds < 10L) 10L else AppConfig.intervalSeconds

        Log.i(
            "checkingMultiple",
            "showAndLoadInterstitial: 6 premium${PurchaseManager.hasPurchases} \n showapppopen ${MainActivity.isAppStart} \n already $isShowing "
        )



        // Both gaps must be strictly greater than their limits: with intervalSeconds 30, an ad
        // shown 30 s ago is still capped, while 31 s passes.
        if (!PurchaseManager.hasPurchases && isNetworkAvailable(activity) && secondsSince(lastAdShownTime) > intervalSeconds && !isShowing && secondsSince(
                AppOpenManager.lastDismissTime
            ) > 10
        ) {
            if (interstitialAd != null) {
                // Marking the ad as showing before the delay makes repeated calls within the 600
                // ms report already_showing_ad.
                isShowing = true
                LoadingDialog.showLoadingDialog(activity)

                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed(
                    ShowAdRunnable(
                        dismissCallback,
                        activity,
                        adUnitId
                    ), 600L
                )


            } else {
                Log.i("checkingMultiple", "showAndLoadInterstitial: 3")

                if (!isLoading) {
                    Log.i("checkingMultiple", "showAndLoadInterstitial: 4")

                    loadInterstitial(activity, adUnitId)
                }
                // With no ready ad, the caller is told at once, and the suffix shows whether a
                // load is now running.
                dismissCallback.invoke("ad_is_null_loading_${isLoading}")

                try {
                    LoadingDialog.loadingDialog?.dismiss()
                    LoadingDialog.loadingDialog = null
                } catch (_: IllegalArgumentException) {
                }
                LoadingDialog.loadingDialog = null
                isShowing = false
            }

        } else {


            // Reports a single reason, checked in this order: network, purchases, interstitial
            // cap, already showing, then app-open cap.
            if (!isNetworkAvailable(activity)) {

                AdLogger.e(this, "network_error")
                dismissCallback.invoke("network_error")

            } else if (PurchaseManager.hasPurchases) {
                AdLogger.e(this, "is_premium")
                dismissCallback.invoke("is_premium")

            } else if (secondsSince(lastAdShownTime) <= intervalSeconds) {
                AdLogger.e(this, "inter_capping")
                dismissCallback.invoke("inter_capping")

            } else if (isShowing) {
                AdLogger.e(this, "already_showing_ad")
                dismissCallback.invoke("already_showing_ad")

            } else if (secondsSince(AppOpenManager.lastDismissTime) <= 10) {
                AdLogger.e(this, "app_open_capping")
                dismissCallback.invoke("app_open_capping")

            } else {
                // Reached only if none of the reasons holds on this second reading, since time and
                // connectivity are read again here.
                try {
                    LoadingDialog.loadingDialog?.dismiss()
                    LoadingDialog.loadingDialog = null
                } catch (_: IllegalArgumentException) {
                }
                LoadingDialog.loadingDialog = null
                interstitialAd = null
                AdLogger.e(this, "dismiss")
                dismissCallback.invoke("dismiss")
            }

        }

    }


    /**
     * Returns whole seconds, truncated, so 2999 ms gives 2; a start of 0 gives the time since the
     * epoch, far above any cap.
     */
    fun secondsSince(thenMillis: Long): Int {
        val nowMillis = Calendar.getInstance().timeInMillis
        val delta = nowMillis - thenMillis
        return TimeUnit.MILLISECONDS.toSeconds(delta).toInt()
    }

}
