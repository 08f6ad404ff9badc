package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import ea.p_2
import app.coroutines.f_2

class SubsPurchasesListener(
    val purchasesDeferred: p_2,
    val purchaseProcessor: BillingManager,
    val resultSink: f_2
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // Subscription query results go through the shared handler, tagged "SUBS" to tell them
        // apart from the in-app query.
        purchaseProcessor.handlePurchases(
            resultSink,
            billingResult,
            purchases,
            "SUBS",
            purchasesDeferred
        )
    }
}
