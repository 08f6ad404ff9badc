/*
 * Runs on the main looper after the loading delay, marks the ad as showing, shows the held
 * interstitial unless the user has purchases, and attaches a FullScreenCallback that reports back.
 */
package ads

import android.app.Activity
import app.billing2.PurchaseManager

class ShowAdRunnable(
    private val dismissCallback: (String) -> Unit,
    private val activity: Activity,
    private val adUnitId: String,
) : Runnable {

    override fun run() {
        InterstitialManager.isShowing = true
        if (!PurchaseManager.hasPurchases) {

            InterstitialManager.interstitialAd?.show(activity)
        }
        InterstitialManager.interstitialAd?.fullScreenContentCallback = FullScreenCallback(
            dismissCallback, activity, adUnitId
        )
    }
}
