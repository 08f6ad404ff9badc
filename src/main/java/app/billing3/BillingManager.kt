/*
 * queryProductsAndPurchases starts both product-detail queries and then, on an IO coroutine, both
 * purchase queries. Each purchase listener gets its own deferred and the one shared list;
 * handlePurchases fills such a list and completes such a deferred. Once both deferreds finish, the
 * list is published and the premium state is refreshed. The client, the id lists, productDetails
 * and the purchase flows live in the companion and are shared by every instance.
 * launchSubscription can only find plans that a product query has already put into productDetails.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import app.billing2.BillingErrorHandler
import app.billing2.MainActivityHolder
import app.billing2.PurchaseManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.obbetor.iap.billing.model.ErrorType
import com.obbetor.iap.billing.model.ProductPriceInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Google Play billing: MainActivity fills the product ids and connects the shared client; after the
 * connection the products and the user's purchases are queried and PurchaseManager.hasPurchases is
 * set from them.
 */
class BillingManager(val activity: Activity) {

    /** Asks Play for the products' details and for the purchases the user owns. */
    fun queryProductsAndPurchases() {
        // With no shared client set, neither products nor purchases are queried.
        val client = billingClient ?: return
        queryProducts(client, subscriptionIds, BillingClient.ProductType.SUBS)
        queryProducts(client, inAppIds, BillingClient.ProductType.INAPP)
        // The product queries report through their own callbacks and are not awaited here.
        CoroutineScope(Dispatchers.IO).launch {
            // Both listeners add to this one list, so it ends up holding subscriptions and in-app
            // purchases together.
            val owned = mutableListOf<Purchase>()
            val subsDone = CompletableDeferred<Unit>()
            val inAppDone = CompletableDeferred<Unit>()
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                SubsPurchasesListener(subsDone, this@BillingManager, owned)
            )
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                InAppPurchasesListener(inAppDone, this@BillingManager, owned)
            )
            // Both awaits are needed; publishing after one would leave out the other type's
            // purchases.
            subsDone.await()
            inAppDone.await()
            // A copy is published, so the StateFlow receives a new list value.
            purchases.value = owned.toList()
            // The premium state is refreshed only when an activity holder with an activity is set.
            activityHolder?.activity?.let { PurchaseManager.refreshPurchaseState(it) }
            log("Purchases found: ${owned.size}, premium: ${PurchaseManager.hasPurchases}")
        }
    }

    private fun queryProducts(client: BillingClient, ids: List<String>, type: String) {
        // An empty id list sends no request and leaves productDetails unchanged.
        if (ids.isEmpty()) return
        // Duplicate ids are dropped, e.g. ["a", "a", "b"] asks for two products.
        val products = ids.distinct().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only entries of this type are replaced, so the SUBS and INAPP replies keep each
                // other's details in whatever order they arrive.
                productDetails.value = productDetails.value.filter { it.productType != type } + details
            } else {
                log("Failed to retrieve $type products: ${result.debugMessage}")
            }
        }
    }

    /**
     * Purchases from a query or a purchase flow: bought ones go to the sink, ones not yet
     * acknowledged are acknowledged (PurchaseAcknowledger records them). Completes the deferred.
     */
    fun handlePurchases(
        sink: MutableList<Purchase>,
        result: BillingResult,
        purchases: List<Purchase>,
        tag: String,
        deferred: CompletableDeferred<Unit>
    ) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            log("$tag purchases query failed: ${result.debugMessage} (code: ${result.responseCode})")
        } else {
            // The tag picks the type: "IN-APP" means INAPP, and any other tag means SUBS.
            val productType = if (tag == "IN-APP") BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
            for (purchase in purchases) {
                // Purchases that are not PURCHASED, such as pending ones, are neither kept nor
                // acknowledged.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                // A purchase goes into the sink whether or not it is acknowledged yet.
                sink.add(purchase)
                if (purchase.isAcknowledged) {
                    // This list is changed in place, so its StateFlow does not emit a new value.
                    if (productType == BillingClient.ProductType.INAPP) inAppPurchases.value.add(purchase)
                    else subsPurchases.value.add(purchase)
                } else {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    // The acknowledgement arrives asynchronously and may land after the deferred
                    // below has completed.
                    billingClient?.acknowledgePurchase(params) {
                        PurchaseAcknowledger(this, productType, purchase).onAcknowledged(it)
                    }
                }
            }
            log("$tag purchases: ${purchases.size}")
        }
        // The deferred is completed on failure too, so the awaiting coroutine always continues.
        deferred.complete(Unit)
    }

    /** Starts the purchase of the subscription whose base plan is basePlanId. */
    fun launchSubscription(activity: Activity, basePlanId: String) {
        val client = billingClient
        if (client == null) {
            log("Error: Billing client is null.")
            billingErrorHandler?.handleError(ErrorType.SERVICE_DISCONNECTED)
            return
        }
        for (details in productDetails.value) {
            if (details.productType != BillingClient.ProductType.SUBS) continue
            // The first offer with that base plan is used. A product without one is skipped, e.g.
            // when only the second SUBS product has the plan, the second is launched.
            val offer = details.subscriptionOfferDetails?.firstOrNull { it.basePlanId == basePlanId } ?: continue
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details).setOfferToken(offer.offerToken).build()
                )
            ).build()
            client.launchBillingFlow(activity, params)
            log("Initiating purchase for SUBS base plan: $basePlanId")
            // Only the first matching product launches a flow.
            return
        }
        // This is reached when no SUBS details carry the plan, including before any details have
        // loaded.
        log("Error: SUBS product details missing for base plan: $basePlanId")
        billingErrorHandler?.handleError(ErrorType.PRODUCT_NOT_EXIST)
    }

    companion object {
        var billingClient: BillingClient? = null
        val subscriptionIds: MutableList<String> = mutableListOf()
        val inAppIds: MutableList<String> = mutableListOf()
        var initialized = false
        var activityHolder: MainActivityHolder? = null
        var errorHandler: BillingErrorHandler? = null
        val billingErrorHandler: BillingErrorHandler? get() = errorHandler

        /** Details of the queried products (subscriptions and in-app). */
        val productDetails = MutableStateFlow<List<ProductDetails>>(emptyList())

        /** Purchases the user owns, from the last query after connecting. */
        val purchases = MutableStateFlow<List<Purchase>>(emptyList())
        /**
         * Acknowledged purchases sorted by type; handlePurchases adds to them and queryPurchases
         * joins them.
         */
        val inAppPurchases = MutableStateFlow<MutableList<Purchase>>(mutableListOf())
        val subsPurchases = MutableStateFlow<MutableList<Purchase>>(mutableListOf())

        /** The acknowledged purchases known to this process. */
        fun queryPurchases(): List<Purchase> = inAppPurchases.value + subsPurchases.value

        fun getProductDetails(productId: String, basePlanId: String, type: String): ProductDetails? =
            productDetails.value.firstOrNull {
                // An empty basePlanId matches on id and type alone. Otherwise the product must
                // also have an offer on that base plan.
                it.productId == productId && it.productType == type && (basePlanId.isEmpty() ||
                    it.subscriptionOfferDetails?.any { offer -> offer.basePlanId == basePlanId } == true)
            }

        /** Price of a subscription base plan, or null while its product is unknown. */
        fun getProductPriceInfo(basePlanId: String): ProductPriceInfo? {
            for (details in productDetails.value) {
                val offer = details.subscriptionOfferDetails
                    ?.firstOrNull { it.basePlanId == basePlanId && it.offerId == null } ?: continue
                // The last pricing phase is the recurring one, after any trial or intro phases;
                // e.g. phases [free, 4.99 per P1M] give price 4.99 and duration P1M.
                val phase = offer.pricingPhases.pricingPhaseList.lastOrNull() ?: continue
                return ProductPriceInfo().apply {
                    title = details.title
                    type = details.productType
                    subsKey = details.productId
                    productBasePlanKey = basePlanId
                    productOfferKey = ""
                    price = phase.formattedPrice
                    duration = phase.billingPeriod
                }
            }
            // Null when no product has a base-plan offer with that id or it has no pricing phases.
            return null
        }

        fun log(message: String) {
            Log.d("BillingManager", message)
        }

        /**
         * logMessage and logger only forward to log.
         */
        fun logMessage(message: String) = log(message)

        fun logger(message: String) = log(message)
    }
}
