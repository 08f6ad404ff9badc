package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.billing2.PurchaseManager
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.makeGone
import app.ui.binding.FrameLayoutBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import logging.AdLogger

/**
 * The AdMob banner (outside the Russian time zones; BannerAds is the Yandex one): one banner view
 * kept for the process. The screen that shows it moves adView into its own container when told
 * "inner banner loaded" / "inner banner already loaded", and drops it (destroy, null) when it
 * navigates away.
 */
object AdHolder {
    var adView: AdView? = null
    var adLoaded = false
    var isHomeAdLoading = false
    var listener: AdHostCallbacks? = null
    var homeFragment: Fragment? = null

    // Other ad references screens clear when they navigate away.
    var interstitial: Any? = null
    var nativeAd: Any? = null
    var adState: Any? = null

    // The banner and its loaded flag under the names other screens use.
    var ad: AdView?
        get() = adView
        set(value) { adView = value }
    var bannerView: AdView?
        get() = adView
        set(value) { adView = value }
    var bannerAdView: AdView?
        get() = adView
        set(value) { adView = value }
    var isAdLoaded: Boolean
        @JvmName("isAdLoadedAlias") get() = adLoaded
        @JvmName("setAdLoadedAlias") set(value) { adLoaded = value }
    var isLoaded: Boolean
        @JvmName("isLoadedAlias") get() = adLoaded
        @JvmName("setLoadedAlias") set(value) { adLoaded = value }
    var loaded: Boolean
        get() = adLoaded
        set(value) { adLoaded = value }
    var hasAdView: Boolean
        get() = adLoaded
        set(value) { adLoaded = value }
    var hasAd: Boolean
        get() = adLoaded
        set(value) { adLoaded = value }
    var bannerLoaded: Boolean
        get() = adLoaded
        set(value) { adLoaded = value }
    // The same flag under the names of the AdManager variant (a banner to destroy when leaving).
    var isBannerShown: Boolean
        @JvmName("isBannerShownAlias") get() = adLoaded
        set(value) { adLoaded = value }
    var isSplashInterShown: Boolean
        @JvmName("isSplashInterShownAlias") get() = adLoaded
        set(value) { adLoaded = value }
    var needsReset: Boolean
        get() = adLoaded
        set(value) { adLoaded = value }
    var adDestroyPending: Boolean
        get() = adLoaded
        set(value) { adLoaded = value }

    /**
     * Loads the banner for [container] (its width), unless one is loaded or loading. Buyers get no
     * request; offline, the banner frame hides. [collapsible] asks for a collapsible banner.
     */
    fun load(
        activity: Activity,
        frameBinding: FrameLayoutBinding,
        container: ViewGroup,
        collapsible: Boolean,
        callback: (String) -> Unit
    ) {
        if (PurchaseManager.hasPurchases) {
            frameBinding.root.makeGone()
            callback("is_premium")
            return
        }
        if (adView != null && adLoaded) {
            callback("inner banner already loaded")
            return
        }
        if (isHomeAdLoading) return
        if (!activity.isNetworkAvailable()) {
            frameBinding.root.makeGone()
            callback("inner banner network error")
            return
        }
        isHomeAdLoading = true
        val density = activity.resources.displayMetrics.density
        val widthPixels = if (container.width > 0) container.width else activity.resources.displayMetrics.widthPixels
        val view = AdView(activity)
        view.adUnitId = activity.getString(R.string.admob_banner_id)
        view.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (widthPixels / density).toInt()))
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                isHomeAdLoading = false
                adLoaded = true
                frameBinding.loadingBannerTv.visibility = View.GONE
                AdLogger.log(this@AdHolder, "admob banner loaded (collapsible=$collapsible)")
                callback("inner banner loaded")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                isHomeAdLoading = false
                adLoaded = false
                adView = null
                AdLogger.log(this@AdHolder, "admob banner failed to load: ${adError.message}")
                listener?.hideAds()
                callback("inner banner failed to load")
            }
        }
        adView = view
        view.loadAd(AdRequest.Builder().build())
    }

    /** The home footer's banner: the same banner as load. */
    fun loadBanner(
        activity: Activity,
        frameBinding: FrameLayoutBinding,
        container: ViewGroup,
        collapsible: Boolean,
        callback: (String) -> Unit
    ) = load(activity, frameBinding, container, collapsible, callback)
}
