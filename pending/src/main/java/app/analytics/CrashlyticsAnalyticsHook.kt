/*
 * Bridges an analytics connector to Crashlytics breadcrumb logging, and also serves as a billing
 * consume callback and a generic success listener. When analytics becomes available, it registers
 * a listener under the "clx" origin and falls back to "crash" if that fails. On success, it copies
 * events queued in the shared holder into a new breadcrumb buffer under the holder's lock. The
 * consume handler logs the outcome and reports failures to the billing listener, and the success
 * handler forwards its result to the captured function.
 */
package app.analytics

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import app.billing3.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obbetor.iap.billing.model.ErrorType
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.TimeUnit
import connector.AnalyticsConnector
import connector.AnalyticsListenerRegistration
import logging.FirebaseLogger
import breadcrumbs.BreadcrumbBuffer
import breadcrumbs.CrashlyticsAnalyticsBridge
import breadcrumbs.ListenerTimeout
import inject.Deferred
import inject.DeferredSource.AnalyticsAvailableCallback

/**
 * Shared callback: [captured] holds the analytics listener holder, the purchase being
 * consumed or the success callback, depending on which call site created it.
 */
class CrashlyticsAnalyticsHook(val captured: Any?) : AnalyticsAvailableCallback, OnSuccessListener<Any?> {

    // The billing manager is not kept; only the purchase is stored.
    constructor(billingManager: BillingManager, purchase: Purchase) : this(purchase)

    override fun onAnalyticsAvailable(analyticsProvider: Deferred<*>) {
        // Throws ClassCastException if this hook was built around a purchase or a callback instead
        // of a holder.
        val l = captured as AnalyticsListenerHolder
        val logger = FirebaseLogger.instance
        logger.info("AnalyticsConnector now available.")
        val connector = analyticsProvider.get() as AnalyticsConnector
        val analyticsBridge: CrashlyticsAnalyticsBridge = CrashlyticsAnalyticsBridge(connector)
        val listener = AnalyticsListener()
        // A null registration is the failure signal that triggers the fallback below, and later
        // the warning branch.
        var registration: AnalyticsListenerRegistration? = connector.registerListener("clx", listener)

        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.")
            }

            // Fall back to the older "crash" origin
            registration = connector.registerListener("crash", listener)
            if (registration != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.")
            }
        }
        if (registration != null) {
            logger.info("Registered Firebase Analytics listener.")
            val breadcrumbBuffer= BreadcrumbBuffer()
            val timeout = ListenerTimeout(analyticsBridge, TimeUnit.MILLISECONDS)
            // The copy of pendingEvents and all four assignments happen under the holder's lock,
            // so code synchronizing on the same holder sees either the old state or the fully
            // installed buffer and timeout.
            synchronized(l) {

                // Queued events are copied in order into the new buffer, and pendingEvents itself
                // is not cleared here.
                for (e in l.pendingEvents)
                    breadcrumbBuffer.add(e)

                listener.breadcrumbBuffer = breadcrumbBuffer
                listener.listenerTimeout = timeout
                l.breadcrumbBuffer = breadcrumbBuffer
                l.listenerTimeout = timeout
            }

        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        // Response code 0 is the billing library's OK code, and any other code is treated as a
        // failure.
        if (result.responseCode == 0) {
            BillingManager.log("Purchase consumed")
            val billingClient = BillingManager.billingClient
        } else {
            BillingManager.log("Failed to consume purchase: ${result.debugMessage} (code: ${result.responseCode})")
            // With no billing listener set, the failure is only logged.
            BillingManager.billingListener?.onBillingError(ErrorType.CONSUME_ERROR)
        }
    }

    /**
     * Throws ClassCastException if captured is not a function, and the parameter type is not
     * checked by the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        val application = MyApplication.instance
        (captured as (Any?) -> Unit).invoke(result)
    }
}
