/*
 * Reacts to the full-screen lifecycle of an interstitial by updating the shared fields in
 * InterstitialManager, dismissing the loading dialog and passing an outcome string to the caller's
 * callback. A dismissal starts an AdReloadTimer, which loads the next ad once the countdown drops
 * to 20 seconds or less. A failure to show resets both capping timestamps and cancels any pending
 * reload, so the next attempt is not blocked.
 */
package ads

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.dialog.LoadingDialog
import logging.AdLogger
import app.openad.AppOpenManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

class FullScreenCallback(
    private val callback: (String) -> Unit,
    private val activity: Activity,
    private val adUnitId: String
) : FullScreenContentCallback() {

    /**
     * Clears the used ad and stamps the capping time, then schedules the next load through a timer
     * instead of loading at once.
     */
    override fun onAdDismissedFullScreenContent() {
        InterstitialManager.isShowing = false
        super.onAdDismissedFullScreenContent()
        AdLogger.e(this,"onAdDismissedFullScreenContent: called")
        InterstitialManager.interstitialAd = null
        InterstitialManager.lastAdShownTime = Calendar.getInstance().timeInMillis
        // The catch covers a dialog whose window is already gone; the reference is nulled either
        // way.
        try {
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
        } catch (_: IllegalArgumentException) {
        }
        LoadingDialog.loadingDialog = null

        // For example, intervalSeconds 30 gives a 30000 ms countdown that ticks every 1000 ms.
        val intervalMillis: Long = TimeUnit.SECONDS.toMillis(InterstitialManager.intervalSeconds)
        val tickMillis: Long = InterstitialManager.tickIntervalMillis

        InterstitialManager.reloadTimer = AdReloadTimer(activity, adUnitId, intervalMillis, tickMillis)
        InterstitialManager.reloadTimer?.start()

        callback.invoke("on_dismissed")
    }

    /**
     * Zeroing both last-shown times lets the next interstitial attempt pass both caps right away.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdLogger.d(InterstitialManager, "onBackPressed reset inter call")

        InterstitialManager.apply {
            lastAdShownTime = 0L
            AppOpenManager.lastDismissTime = 0L

            interstitialAd = null
            isLoading = false
            isShowing = false
            reloadTimer?.cancel()
            reloadTimer = null
        }


        try {
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
        } catch (_: IllegalArgumentException) {
        }
        LoadingDialog.loadingDialog = null

        // Removes every pending post on the handler, including a queued ShowAdRunnable.
        InterstitialManager.handler?.removeCallbacksAndMessages(null)
        try {
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
        } catch (_: IllegalArgumentException) {
        }
        LoadingDialog.loadingDialog = null
        InterstitialManager.isShowing = false
        AdLogger.e(this,"onAdFailedToShowFullScreenContent: called with error: ${adError.message}")

        callback.invoke("on_failed_to_show")
    }

    /**
     * Clearing interstitialAd at impression keeps the same ad from being shown again while the
     * next load waits for the reload timer.
     */
    override fun onAdImpression() {
        super.onAdImpression()
        InterstitialManager.isShowing = true
        InterstitialManager.interstitialAd = null
        InterstitialManager.lastAdShownTime = Calendar.getInstance().timeInMillis
        AdLogger.e(this,"onAdImpression: called")
        callback.invoke("on_impression")
        try {
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
        } catch (_: IllegalArgumentException) {
        }
        LoadingDialog.loadingDialog = null
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        InterstitialManager.isShowing = true

        AdLogger.e(this,"onAdShowedFullScreenContent: called")

    }

    /**
     * Countdown that starts the next interstitial load early instead of waiting for the full
     * interval.
     */
    class AdReloadTimer(
        private val activity: Activity,
        private val adUnitId: String,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)

            // Starts the reload once 20 seconds or less remain: with a 30 s interval the load
            // begins about 10 s after dismissal, and with the 10 s minimum it begins on the first
            // tick; cancel keeps onFinish from running a second time.
            if (secondsLeft <= 20L) {

                onFinish()
                cancel()
            }
        }

        override fun onFinish() {
            // Clears the shared reference only while it still points at this timer, so a newer
            // timer is kept.
            if (InterstitialManager.reloadTimer === this) {
                InterstitialManager.reloadTimer = null
            }
            if (!InterstitialManager.isLoading) {
                Log.i("checkingMultiple", "showAndLoadInterstitial: 8 finish")

                InterstitialManager.loadInterstitial(activity, adUnitId)
            }
        }
    }
}
