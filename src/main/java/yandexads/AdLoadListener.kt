package yandexads

/** Banner slots of a screen that hosts the Yandex banner and the footer banner (HomeFragment). */
interface AdLoadListener {
    fun onAdReset()
    fun hideBanner()
    fun showBannerIfEmpty_()
    fun onBannerLoaded()
    fun onBannerFailed()
}
