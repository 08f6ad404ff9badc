/*
 * Callbacks a banner's host fragment receives on impression, load or failure.
 */
package app.bannerads

interface BannerAdHost {
    fun onBannerImpression()
    fun onBannerLoaded()
    fun onBannerFailed()
}
