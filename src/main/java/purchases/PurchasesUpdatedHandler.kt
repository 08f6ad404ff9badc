/*
 * Receives the billing client's result after a purchase flow. A result that is not OK, or has no
 * purchase list, is logged with its debug message and code and then dropped. Otherwise each
 * purchase is handed to the manager on its own.
 */
package purchases

import app.billing3.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CompletableDeferred

/** Result of a purchase flow: each bought product goes through BillingManager.handlePurchases. */
class PurchasesUpdatedHandler(private val manager: BillingManager) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            BillingManager.log("Purchase not completed: ${result.debugMessage} (code: ${result.responseCode})")
            return
        }
        for (purchase in purchases) {
            // One matching product is enough. A purchase holding one in-app id and one
            // subscription id is tagged IN-APP.
            val tag = if (purchase.products.any { it in BillingManager.inAppIds }) "IN-APP" else "SUBS"
            // Each call gets a fresh empty list and a new CompletableDeferred that nothing here
            // awaits.
            manager.handlePurchases(mutableListOf(), result, listOf(purchase), tag, CompletableDeferred())
        }
    }
}
