package app.billing2

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

object PurchaseCallbacks {
    /** An acknowledged purchase is now in BillingManager's lists: the premium state is read again. */
    fun onPurchaseAcknowledged(activity: MainActivity) {
        PurchaseManager.refreshPurchaseState(activity)
    }
}
