package ads

/**
 * Screen that shows the AdMob banner kept by AdHolder (set as AdHolder.listener).
 */
interface AdHostCallbacks {
    fun hideAds()
    fun showAdIfEmpty()
    fun clearAdCallback()
}
