package billing

import app.billing3.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Connection to Google Play billing. Once connected the products and the user's purchases are
 * queried; without a connection nothing is bought, so the purchase state stays unpaid.
 */
class BillingConnectionListener(private val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.log("Connected to Google Play billing")
            manager.queryProductsAndPurchases()
        } else {
            BillingManager.log("Billing setup failed: ${result.debugMessage} (code: ${result.responseCode})")
        }
    }

    override fun onBillingServiceDisconnected() {
        BillingManager.log("Billing service disconnected")
    }
}
