/*
 * Handles billing errors by acting only on ACKNOWLEDGE_ERROR: it refreshes
 * PurchaseManager.hasPurchases and then restarts MainActivity in a fresh task. Every other error
 * type is ignored.
 */
package app.billing2

import android.content.Intent

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

import com.obbetor.iap.billing.model.ErrorType

import kotlin.system.exitProcess

class BillingErrorHandler(val activity: MainActivity) {

    fun handleError(error: ErrorType) {
        when (error) {
            ErrorType.ACKNOWLEDGE_ERROR -> {
                PurchaseManager.refreshPurchaseState(activity)
                // Restart MainActivity
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
                // Kills the process right after the restart is requested, so no code after
                // handleError runs for this error.
                exitProcess(0)
            }
            else -> {}
        }
    }
}
