/*
 * Passes the result of an in-app purchases query to BillingManager.handlePurchases, tagged
 * "IN-APP", along with the caller's result list and deferred, so BillingManager decides how both
 * are filled and completed.
 */
package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CompletableDeferred

class InAppPurchasesListener(
    val purchasesDeferred: CompletableDeferred<Unit>,
    val purchaseProcessor: BillingManager,
    val resultSink: MutableList<Purchase>
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        purchaseProcessor.handlePurchases(
            resultSink,
            billingResult,
            purchases,
            "IN-APP",
            purchasesDeferred
        )
    }
}
