package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import ea.p_2
import app.coroutines.f_2

class InAppPurchasesListener(
    val purchasesDeferred: p_2,
    val purchaseProcessor: BillingManager,
    val resultSink: f_2
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // In-app query results go through the same shared handler as subscriptions, tagged
        // "IN-APP" to mark their source.
        purchaseProcessor.handlePurchases(
            resultSink,
            billingResult,
            purchases,
            "IN-APP",
            purchasesDeferred
        )
    }
}
