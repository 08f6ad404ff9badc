/*
 * Tracks whether the user owns any purchase and starts a purchase flow for one of three numbered
 * options through BillingManager. refreshPurchaseState sets hasPurchases from the purchases
 * BillingManager already holds, falling back to a query. launchPurchase maps options 1 and 3 to
 * subscriptions and option 2 to a one-time in-app product. It reports failures of the one-time
 * path through BillingManager.billingErrorHandler.
 */
package app.billing2

import android.app.Activity

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

import app.billing3.BillingManager

import com.android.billingclient.api.BillingFlowParams

import com.obbetor.iap.billing.model.ErrorType

object PurchaseManager {
    /**
     * Starts false and is set only by refreshPurchaseState, so it reflects the last refresh rather
     * than live state.
     */
    var hasPurchases = false

    fun refreshPurchaseState(activity: MainActivity) {
        val billingManager = BillingManager
        billingManager.run {
            // Because of ||, queryPurchases runs only when the held purchases value is empty.
            hasPurchases = (purchases.value.isNotEmpty()
                    || queryPurchases().isNotEmpty())
        }
    }

    fun launchPurchase(activity: Activity, option: Int) {
        when (option) {
            // Option 1 is the monthly base plan. Any option other than 1, 2 or 3 does nothing.
            1 -> BillingManager(activity).launchSubscription(activity, "baseplanmonthly")
            2 -> {
                // One-time (in-app) purchase of the full product
                val billingClient = BillingManager.billingClient
                // With no billing client, no flow is launched and SERVICE_DISCONNECTED is
                // reported.
                if (billingClient == null) {
                    BillingManager.log("Error: Billing client is null.")
                    BillingManager.billingErrorHandler?.handleError(ErrorType.SERVICE_DISCONNECTED)
                } else {
                    val productId = "fullproduct"
                    // Looked up with the inapp type. A null result is logged and reported as
                    // PRODUCT_NOT_EXIST instead of launching.
                    val productDetails = BillingManager.getProductDetails(productId, "", "inapp")
                    if (productDetails != null) {
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                        billingClient.launchBillingFlow(activity, billingFlowParams)
                        BillingManager.log("Initiating purchase for IN-APP product: $productId")
                    } else {
                        BillingManager.log("Error: IN-APP product details missing for product ID: $productId")
                        BillingManager.billingErrorHandler?.handleError(ErrorType.PRODUCT_NOT_EXIST)
                    }
                }
            }
            // Option 3 is the six-month base plan and is launched the same way as option 1.
            3 -> BillingManager(activity).launchSubscription(activity, "baseplan6months")
        }
    }
}
