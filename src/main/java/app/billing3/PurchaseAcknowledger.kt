/*
 * Handles the billing result of acknowledging one purchase. On success it records the purchase in
 * a shared list on BillingManager. Then, if an error handler is set, it notifies
 * PurchaseCallbacks, relaunches MainActivity in a fresh task and ends the process. Otherwise it
 * logs the debug message and reports ACKNOWLEDGE_ERROR.
 */
package app.billing3

import android.content.Intent
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obbetor.iap.billing.model.ErrorType
import app.billing2.PurchaseCallbacks
import kotlin.system.exitProcess

class PurchaseAcknowledger(
    billingManager: BillingManager,
    val productType: String,
    val purchase: Purchase,
) {
    fun onAcknowledged(billingResult: BillingResult){
        // Code 0 is the Play Billing OK response; any other code takes the else branch.
        if (billingResult.responseCode == 0) {
            BillingManager.logger(productType.plus(" item acknowledged"))
            // A blank type is only logged, so the purchase lands in neither list; any non-blank
            // value other than "inapp" goes to the subscription list.
            if (productType.trim().isNotEmpty()) {
                // Add acknowledged purchase to list
                when (productType) {
                    "inapp" -> {
                        BillingManager.inAppPurchases.value.add(purchase)
                    }
                    else -> {
                        BillingManager.subsPurchases.value.add(purchase)
                    }
                }
            } else {
                BillingManager.logger("Product type not found while handling purchase")
            }
            // Restart app
            val handler = BillingManager.errorHandler
            // With no handler the method returns normally after recording, because there is no
            // activity to restart from.
            if (handler != null) {
                val activity = handler.activity
                PurchaseCallbacks.onPurchaseAcknowledged(activity)
                val intent = Intent(activity, MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK drops the existing back stack, so MainActivity starts
                // alone.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                // The process ends right after the launch request, so nothing after this line
                // runs.
                exitProcess(0)
            }
        } else {
            BillingManager.logger(
                "Acknowledge error: " +
                        "${billingResult.debugMessage} (code: ${billingResult.responseCode})"
            )
            BillingManager.errorHandler?.handleError(ErrorType.ACKNOWLEDGE_ERROR)
        }
    }
}
