package app.openad

// Minimal START stand-in so SplashFragment builds; the ADS version replaces it.
class AppOpenManager {
    companion object {
        var isShowAd = true
        var lastDismissTime = 0L
    }
}
