package ads

// Minimal START stand-in so MainActivity builds; the ADS version replaces it.
object InterstitialManager {
    var lastAdShownTime = 0L
    var interstitialAd: Any? = null
}
