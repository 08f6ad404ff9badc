package app.billing2

/**
 * Smallest PurchaseManager the ad layer needs until START's billing version lands on main (the
 * owner's version replaces this one). Nothing here reports a purchase: every check answers unpaid.
 */
object PurchaseManager {
    var hasPurchases = false
}
