/*
 * Shows the exit screen with either a native ad or a banner, chosen by RussiaTimeZoneChecker.
 * Outside that time zone it builds a NativeAdConfig and reads NativeAdLoader's static exit-ad
 * state to hide the card, show an empty styled layout while loading, or bind a ready ad. Inside
 * that zone it loads or reattaches the banner held in BannerAds, unless
 * PurchaseManager.hasPurchases is true. The fragment registers itself in
 * MyApplication.exitFragment and BannerAds.exitFragment so that outside code can call
 * updateAdLayoutHeight, and it clears both in onDestroyView. The companion's exitApp drops cached
 * ads and resets timers before ending the process.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen

import logging.AdLogger
import exitscreen.BannerErrorCallback
import exitscreen.ButtonClickListener
import exitscreen.DividerClickListener
import exitscreen.ExitBackPressedCallback
import exitscreen.TextClickListener
import exitscreen.ViewClickListener

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication

import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

import ads.nativead.AdLayoutId
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader
import app.ads.interstitial.InterstitialAdManager
import app.bannerads.BannerAds
import app.bannerads.ExitBannerListener
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.config.AppConfig
import app.openad.AppOpenManager
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.applyCardStyle
import app.ui.adlayout.inflateAdLayout
import app.ui.adlayout.isDarkMode
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.showSystemBars
import app.ui.binding.NativeAdItemBinding
import androidx.core.content.ContextCompat
import ads.AdHolder

import kotlin.system.exitProcess

class ExitFragment : Fragment() {
    /**
     * The binding is public so that code holding this fragment can reach its views. It is assigned
     * in onCreateView.
     */
    lateinit var binding: NativeAdItemBinding

    private lateinit var backPressedCallback: ExitBackPressedCallback


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = NativeAdItemBinding.inflate(layoutInflater)
        // A null activity compares as not true, so the light background is the fallback.
        if (activity?.isDarkMode() == true) {
            binding.root.setBackgroundResource(R.drawable.v_background_dark)
        } else {
            binding.root.setBackgroundResource(R.drawable.v_background_light)
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // isRemoving is true only when the fragment is being removed, so an ordinary pause, such
        // as the app going to the background, leaves the system bars alone.
        if (isRemoving) {
            activity?.showSystemBars()
        }

    }

    override fun onDestroyView() {
        // The identity checks mean a later ExitFragment that has already registered itself is not
        // unregistered when an older instance tears down its view.
        if (MyApplication.exitFragment === this) {
            MyApplication.exitFragment = null
        }
        if (BannerAds.exitFragment === this) {
            BannerAds.exitFragment = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dbprefs = activity?.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
        // Destroying the view and resetting both the reference and the flag keeps the shared
        // AdHolder from pointing at a destroyed view.
        if (AdHolder.adLoaded) {

            AdHolder.adView?.destroy()
            AdHolder.adView = null
            AdHolder.adLoaded = false
        }
        val myApplication = MyApplication.instance
        MyApplication.updateContext()
        // Both static references are set before either ad branch runs, so any call to
        // BannerAds.exitFragment below already reaches this instance.
        MyApplication.exitFragment = this
        BannerAds.exitFragment = this
        if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            activity?.let {

                val adpageItemBinding = binding
                // Specify the desired layout ID and the frame in which to inflate
                val bannerFrame = binding.nativeAd.adFrame
                val loadingFrame = binding.nativeAd.loadingAdFrame
                // A pageSize of 2 selects SIX_B; 1 or any other value falls back to SIX_A.
                val adLayoutId = when (AppConfig.pageSize) {
                    1 -> AdLayoutId.SIX_A
                    2 -> AdLayoutId.SIX_B
                    else -> AdLayoutId.SIX_A
                }
                val adLabelText = it.resources.getString(R.string.value36)
                // ratingBackground and ratingTint follow themeMode: 2 gives the dark background
                // tinted with primaryColor, while 1 or any other value gives the light background
                // and a null tint.
                val nativeAdConfig = NativeAdConfig(
                        nativeAdContainer = adpageItemBinding.nativeAd,
                        adFrame = bannerFrame,
                        loadingAdFrame = loadingFrame,
                        layoutId = adLayoutId,
                        adUnitId = adLabelText,
                        adFrameStroke = ContextCompat.getColor(
                                it,
                                R.color.basic_gray_600
                        ),
                        adFrameStrokeWidth = 10f,
                        headlineColor = ContextCompat.getColor(
                                it,
                                R.color.basic_gray_700
                        ),
                        adFrameBackground = ContextCompat.getColor(it, R.color.basic_gray_300),
                        adFrameCorner = 2,
                        bodyColor = ContextCompat.getColor(
                                it,
                                R.color.basic_gray_700
                        ),
                        ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                        ratingBackground = when (AppConfig.themeMode) {
                            1 -> R.drawable.p_background_light
                            2 -> R.drawable.p_background_dark
                            else -> R.drawable.p_background_light
                        },
                        ratingTint = when (AppConfig.themeMode) {
                            2 -> AppConfig.primaryColor
                            1 -> null
                            else -> null
                        },
                )
                val adFrame = nativeAdConfig.adFrame
                // exitAdLoadPending is a one-shot static request: the exit ad load starts once and
                // the flag is cleared, so later view creations do not start another load.
                if (exitAdLoadPending) {
                    Log.i("cehckingExitNative", "exitAdLoad3:")
                    NativeAdLoader(it).loadExitAd(
                            resources.getString(R.string.value36),
                            nativeAdConfig
                    )
                    exitAdLoadPending = false
                }
                // The state comes from NativeAdLoader's statics. Not loading with no ad hides the
                // card, loading with no ad shows an empty styled layout, and a finished ad is
                // bound. If the loader is loading and also holds an ad, no branch matches and the
                // card is left as it is.
                if (!NativeAdLoader.isExitAdLoading && NativeAdLoader.exitNativeAd == null) {
                    Log.i("cehckingExitNative", "exitAdLoad:1 ")
                    binding.nativeAd.makeGone()
                } else if (NativeAdLoader.isExitAdLoading && NativeAdLoader.exitNativeAd == null) {
                    Log.i(
                            "cehckingExitNative",
                            "exitAdLoad2: "
                    )
                    // The corner value is passed as a Float and the stroke width as an Int, so the
                    // configured 10f becomes 10.
                    nativeAdConfig.nativeAdContainer.applyCardStyle(
                            nativeAdConfig.layoutId,
                            nativeAdConfig.adFrameBackground,
                            nativeAdConfig.adFrameCorner.toFloat(),
                            nativeAdConfig.adFrameElevation,
                            nativeAdConfig.adFramePaddingStart,
                            nativeAdConfig.adFramePaddingTop,
                            nativeAdConfig.adFramePaddingEnd,
                            nativeAdConfig.adFramePaddingBottom,
                            nativeAdConfig.adFrameStroke,
                            nativeAdConfig.adFrameStrokeWidth.toInt()
                    )
                    val adLayoutView = adFrame.inflateAdLayout(nativeAdConfig.layoutId)
                    nativeAdConfig.nativeAdContainer.makeVisible()
                    adFrame.makeVisible()
                    // Existing children are cleared before the new layout is added, so recreating
                    // the view does not stack layouts in the frame.
                    adFrame.removeAllViews()
                    adFrame.addView(adLayoutView)
                    nativeAdConfig.loadingAdFrame.makeGone()
                } else if (!NativeAdLoader.isExitAdLoading && NativeAdLoader.exitNativeAd != null) {

                    Log.i(
                            "cehckingExitNative",
                            "exitAdLoad:3 "
                    )
                    NativeAdLoader.exitNativeAd?.let { nativeAd ->
                        val adLoader = NativeAdLoader(it)
                        adLoader.bindNativeAd(
                                nativeAd,
                                nativeAdConfig
                        )

                    }

                }
                // The debounce interval is 600 ms.
                binding.divider.setOnClickListener(
                        DebouncedClickListener(null, 600L, "", DividerClickListener(this, 0))
                )
            }

            // In the native branch, the banner header is hidden.
            val bannerLayout = binding.header.root
            bannerLayout.makeGone()
        } else {
            // Load banner ad
            if (!PurchaseManager.hasPurchases) {


                // Work happens only while the container is empty, so a banner that is already
                // attached is left untouched.
                if (binding.header.yandexAdContainerView.childCount == 0) {
                    binding.header.yandexAdContainerView.removeAllViewsInLayout()
                    binding.header.yandexAdContainerView.removeAllViews()
                    activity?.let { currentActivity ->
                        val bannerContainer = binding.header.yandexAdContainerView
                        val bannerErrorCallback = BannerErrorCallback(this)
                        if (!PurchaseManager.hasPurchases) {
                            // While a banner request is in flight, nothing is done. An existing
                            // banner is moved into this screen through BannerAds.exitFragment,
                            // which is this fragment after registration. Otherwise a new banner is
                            // created, but only when a network is available.
                            if (!BannerAds.isExitBannerLoading) {
                                if (BannerAds.exitBannerView == null) {
                                    // Check for internet availability
                                    if (currentActivity.isNetworkAvailable()) {
                                        BannerAds.exitBannerView = null
                                        val adRequest = AdRequest.Builder().build()
                                        BannerAds.exitBannerView = BannerAdView(currentActivity).apply {
                                            setAdUnitId(currentActivity.resources.getString(2132018114))
                                        }
                                        val adSize = BannerAds.getBannerAdSize(currentActivity, bannerContainer, 3)
                                        BannerAds.exitBannerView?.setAdSize(adSize)
                                        AdLogger.log(
                                                BannerAds,
                                                "yandex Exit banner ad Called with id "
                                                        + currentActivity.resources.getString(2132018114)
                                        )
                                        BannerAds.exitBannerView?.loadAd(adRequest)
                                        // The loading flag lets a view created again while this
                                        // request is pending skip starting a second one.
                                        BannerAds.isExitBannerLoading = true
                                        BannerAds.exitBannerView?.setBannerAdEventListener(
                                                ExitBannerListener(bannerErrorCallback, bannerContainer)
                                        )
                                    } else {
                                        // With no network, the container is hidden and
                                        // "no-internet" is passed to the error callback.
                                        bannerContainer.makeGone()
                                        bannerErrorCallback.invoke("no-internet")
                                    }
                                } else {
                                    BannerAds.exitFragment?.updateAdLayoutHeight()
                                }
                            }
                        } else {
                            bannerErrorCallback.invoke("inner banner network error")
                        }
                    }
                }

            } else {
                val bannerLayout = binding.header.root
                bannerLayout.makeGone()
            }
            // In the banner branch, the native ad container is always hidden.
            binding.nativeAd.makeGone()
        }

        activity?.let {
            // Registering with viewLifecycleOwner removes the callback together with this screen's
            // view.
            backPressedCallback = ExitBackPressedCallback(this)
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        }

        binding.menuButton.setOnClickListener(ButtonClickListener(this))
        binding.headlineText.setOnClickListener(TextClickListener(this))

        // This runs after both branches, and a view keeps only its last click listener, so
        // ViewClickListener is the divider's listener in either case.
        binding.divider.setOnClickListener(
                DebouncedClickListener(null, 600L, "", ViewClickListener(this, 0))
        )

    }


    companion object {
        /**
         * This static flag is shared by all instances; the next native-branch view creation that
         * sees it true starts the exit ad load and resets it.
         */
        var exitAdLoadPending = false

        /**
         * Cached ads and banners are released and the interstitial and app-open timestamps are
         * reset to 0L, then exitProcess(0) ends the process, so nothing after that call runs.
         */
        fun exitApp(fragment: ExitFragment) {
            NativeAdLoader.exitNativeAd = null
            NativeAdLoader.homeNativeAd = null
            NativeAdLoader.spareNativeAd = null
            BannerAds.exitBannerView = null
            BannerAds.bannerView = null
            InterstitialAdManager.lastShownMillis = 0L
            AppOpenManager.lastDismissTime = 0L
            InterstitialAdManager.loadedAd = null
            exitProcess(0)
        }
    }

    /**
     * The banner is moved in first, and then nativeAdsLayout switches to WRAP_CONTENT so that it
     * sizes to its new content.
     */
    fun updateAdLayoutHeight() {
        reattachBannerAd()

        binding.nativeAdsLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

    }

    /**
     * Hides the header title, shows the banner container and moves the shared exitBannerView into
     * this screen. An Android View can have only one parent, and adding a view that still has one
     * throws IllegalStateException, hence the detach and the catch.
     */
    fun reattachBannerAd() {
        binding.header.title?.makeGone()
        binding.header.yandexAdContainerView?.makeVisible()
        binding.header.yandexAdContainerView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        try {

            BannerAds.exitBannerView?.let {
                // Detach the banner from its current parent before adding it here
                val existingParent = it.parent as? ViewGroup


                existingParent?.removeView(BannerAds.exitBannerView)
                // This also clears any other children of the old parent, not only the banner.
                existingParent?.removeAllViews()
                binding.header.yandexAdContainerView.removeAllViewsInLayout()
                binding.header.yandexAdContainerView.removeAllViews()
                binding.header.yandexAdContainerView.addView(BannerAds.exitBannerView)
            }
        } catch (e: IllegalStateException) {
            AdLogger.log(
                this,
                "Exception = ${e.message}"
            )
        }
    }
}
