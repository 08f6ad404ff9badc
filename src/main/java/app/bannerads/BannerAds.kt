/*
 * Holds banner state shared across screens in a singleton and loads the inline banner. loadBanner
 * stores the given view in bannerView, sets its unit id and a size from calculateAdSize, and
 * starts the load. It then attaches a listener that forwards failure, load and impression to
 * adHostFragment and to the string callback. The exit and home listeners read the same fields, so
 * these must be set before those events arrive. bannerHost and fragment alias adHostFragment, and
 * isExitBannerLoading aliases loading.
 */
package app.bannerads

import android.content.res.Resources
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen.ExitFragment
import android.content.Context
import logging.AdLogger
import app.billing2.PurchaseManager
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.makeGone
import kotlin.math.floor
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

object BannerAds {

    /**
     * Holds the view last passed to loadBanner. HomeBannerListener hands it to its handler.
     */
    var bannerView: BannerAdView? = null

    /**
     * Must implement BannerAdHost while a banner is loading, because the listener casts it with a
     * plain as and a ClassCastException would follow.
     */
    var adHostFragment: Fragment? = null
    /** The home screen on view (HomeFragment or HomeFragment2). */
    var homeFragment: Fragment? = null
    var exitBannerView: BannerAdView? = null
    var exitFragment: ExitFragment? = null
    /**
     * ExitBannerListener sets this back to false on failure, load and impression.
     */
    var loading = false
        set(value) {
            field = value
        }

    /** The exit screen's banner load flag: the same flag as loading. */
    var isExitBannerLoading: Boolean
        get() = loading
        set(value) { loading = value }

    /** adHostFragment under the names other screens use. */
    var bannerHost: Fragment?
        get() = adHostFragment
        set(value) { adHostFragment = value }
    /**
     * A third name for adHostFragment.
     */
    var fragment: Fragment?
        get() = adHostFragment
        set(value) { adHostFragment = value }

    /**
     * Logs with this object as the source.
     */
    fun clog(message: String) = AdLogger.log(this, message)

    fun getBannerAdSize(activity: FragmentActivity, view: BannerAdView, size: Int) = calculateAdSize(activity, view, size)

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    fun getAdSize(context: Context, view: BannerAdView, size: Int) = calculateAdSize(context as FragmentActivity, view, size)

    // Inline banner size: view width minus 40dp margin, height a fraction of the screen height chosen by size
    fun calculateAdSize(activity: FragmentActivity, view: BannerAdView, size: Int): BannerAdSize {
        // System metrics serve only as the fallback width below.
        val displayMetrics = Resources.getSystem().displayMetrics

        var adWidthPixels = view.width.toFloat()
        // A view that has not been laid out reports width 0, so the full screen width in pixels is
        // used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }
        // Removes 40dp of margin. At density 2.0, a 720px view gives 720 - 80 = 640px.
        val adWidth =
            (adWidthPixels - 40 * activity.resources.displayMetrics.density).toInt()

        val density = activity.resources.displayMetrics.density
        // Screen height in dp. For example, 1600px at density 2.0 gives 800dp.
        val displayHeight =
            floor(activity.resources.displayMetrics.heightPixels / density).toInt()
        // Converts the ad width to dp, so 640px at density 2.0 gives 320dp.
        val screenWidth =
            ((adWidth / density).toInt())
        // size 1 allows a fifth of the screen height, size 2 a tenth and size 3 a third. Any other
        // value gives 0, which keeps the whole height.
        val screenWidthMultiplier = when (size) {
            1 -> {
                5
            }

            2 -> {
                10
            }

            3 -> {
                3
            }

            else -> 0
        }
        // A multiplier of 0 is special-cased to avoid dividing by zero. With 800dp and size 2 this
        // yields 80dp.
        val screenHeightMultiplier =
            if (screenWidthMultiplier == 0) displayHeight else displayHeight / screenWidthMultiplier

        // Requests an inline banner with the width and maximum height in dp computed above, for
        // example 320 by 80.
        return BannerAdSize.inlineSize(activity, screenWidth, screenHeightMultiplier)
    }

    fun loadBanner(
        activity: FragmentActivity,
        bannerContainer: BannerAdView,
        size: Int,
        adCallBack: (String) -> Unit
    ) {
        // No ad is requested when PurchaseManager reports purchases, and the callback then gets
        // the message in the final else.
        if (!PurchaseManager.hasPurchases) {
            // Without a network the container is hidden and neither the host nor the callback is
            // notified.
            if (isNetworkAvailable(activity)) {
                bannerView = null
                val adRequest: AdRequest = AdRequest.Builder().build()
                bannerView = bannerContainer
                bannerView?.setAdUnitId(activity.resources.getString(R.string.yandex_banner_app_id))
                val adSize = calculateAdSize(activity, bannerContainer, size)
                bannerView?.setAdSize(adSize)
                AdLogger.log(
                    this,
                    "yandex banner ad Called with id ${
                        activity.resources.getString(
                            R.string.yandex_banner_app_id
                        )
                    }"
                )

                bannerView?.loadAd(adRequest)
                // Each event below reaches the host fragment, then the callback, and then the log
                // where one is written.
                bannerView?.setBannerAdEventListener(object : BannerAdEventListener {
                    override fun onAdClicked() = Unit
                    override fun onAdFailedToLoad(error: AdRequestError) {
                        AdLogger.log(
                            this,
                            "failed to load yandex banner with error = ${error.description}"
                        )
                        adHostFragment?.let {
                            (it as BannerAdHost).onBannerFailed()
                        }
                        adCallBack.invoke("inner banner failed to load")
                    }

                    override fun onLeftApplication() = Unit
                    override fun onReturnedToApplication() = Unit
                    override fun onAdLoaded() {
                        adHostFragment?.let {
                            (it as BannerAdHost).onBannerLoaded()
                        }
                        adCallBack.invoke("inner banner loaded")
                        AdLogger.log(this, "yandex banner ad loaded")
                    }

                    override fun onImpression(data: ImpressionData?) {
                        AdLogger.log(this, "yandex banner ad Impression")
                        // On impression the container wraps its content, so its height follows the
                        // ad that was shown.
                        bannerContainer.layoutParams = bannerContainer.layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        adHostFragment?.let {
                            (it as BannerAdHost).onBannerImpression()
                        }
                        adCallBack.invoke("inner banner impression")
                    }
                })
            } else {
                makeGone(bannerContainer)
            }
        } else {
            // This branch runs only when purchases exist.
            adCallBack.invoke("inner banner network error")
        }
    }

}
