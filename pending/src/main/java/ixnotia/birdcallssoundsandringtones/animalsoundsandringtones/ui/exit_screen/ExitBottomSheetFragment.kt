/*
 * Shows an exit confirmation bottom sheet whose ad area holds either a native ad, loaded and drawn
 * through NativeAdLoader, or a cached Yandex banner from AdBannerCache, depending on
 * PlayerState.isPremium(). onCreateView binds the layout into an ExitBottomSheetBinding.
 * onViewCreated then registers this fragment in MyApplication.exitFragment and
 * AdBannerCache.layoutCallback, picks the ad path and wires the close, rate and exit taps. The ad
 * callbacks (onNativeAdLoaded, onExitAdClosed, showNativeFallback, refreshAdLayout) arrive later
 * and reach views through binding, so they assume the view still exists. State shared between
 * instances lives in companion and library statics, and onDestroyView drops the binding and clears
 * both registrations only while they still point at this instance.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen

import listeners.ExitNavigateClickListener

import utils.ActivityHelper
import utils.ActivityHelper.DebouncedClickListener
import utils.ViewVisibility

import exitactions.ExitButtonAction
import exitactions.ExitCloseClickListener
import exitactions.ExitDialogShowListener
import exitactions.ExitRateClickListener
import exitactions.YandexBannerListener

import logging.DebugLog

import viewutils.ViewFinder

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication

import bannerads.AdManager

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nativeads.AdConfig
import nativeads.AdStyle
import nativeads.NativeAdEvents
import nativeads.NativeAdLoader

import adtiming.AdTiming

import yandexads.AdBannerCache
import yandexads.AdLayoutCallback

import adsession.AdSession

import bindings.ExitBannerBinding
import bindings.ExitBottomSheetBinding

import appstate.BannerFlags
import appstate.PlayerState

import remoteconfig.AppConfig

import kotlin.system.exitProcess

class ExitBottomSheetFragment : BottomSheetDialogFragment(), NativeAdEvents, AdLayoutCallback {
    companion object {
        /**
         * Clears the cached native ad, view and container, the cached banner and its listener, the
         * active ad and both last-ad timestamps, then ends the process with status 0 through
         * exitProcess, so no code after the call runs.
         */
        @JvmStatic
        fun clearAdsAndExit(fragment: ExitBottomSheetFragment) {
            // Reset native ad loader
            NativeAdLoader.cachedNativeAd = null
            NativeAdLoader.cachedView = null
            NativeAdLoader.cachedContainer = null
            // Reset Yandex banner cache
            AdBannerCache.cachedBannerView = null
            AdBannerCache.cachedBannerListener = null
            AdSession.lastAdTime = 0L
            AdTiming.lastAdTime = 0L
            AdSession.activeAd = null

            // Exit the app
            exitProcess(0)
        }

        /**
         * Static flag shared by all instances: onExitAdClosed sets it, and the next non-premium
         * onViewCreated consumes it by starting one NativeAdLoader.loadAd and resetting it to
         * false.
         */
        @JvmField
        var exitAdLoadRequested = false

        /**
         * Maps AppConfig.adAttrType to the attribution background drawable: 2 gives
         * background_ad_accent_2, while 1 and any other value, such as 0 or 3, fall back to
         * background_ad_accent_1; the result is passed as adAttributionStyle in both AdConfig
         * builds.
         */
        @JvmStatic
        fun getAdAttrBackground(): Int {
            Log.d("checkingAdAttr", "getAdAttrBackground:${AppConfig.adAttrType} ")
            return when (AppConfig.adAttrType) {
                1 -> R.drawable.background_ad_accent_1
                2 -> R.drawable.background_ad_accent_2
                else -> R.drawable.background_ad_accent_1
            }
        }
    }
    /**
     * Set only when onCreateView finds every required child, and cleared in onDestroyView; every
     * binding!! below throws NullPointerException if it runs outside that window.
     */
    var binding: ExitBottomSheetBinding? = null

    /**
     * Applies the rounded bottom-sheet style to the dialog this fragment creates.
     */
    override fun getTheme() = R.style.RoundedBottomSheetDialog

    /**
     * Renders a newly loaded native ad into the sheet's NativeAdView through a new NativeAdLoader,
     * using the same colours and style choice as onViewCreated but without the 10f corner radius
     * that path passes.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        val b = binding!!
        // Returns without rendering when the fragment has no activity, since the resource and
        // colour lookups need a Context; binding!! on the line above still throws first if the
        // view is gone.
        val c = activity ?: return

        val obj = b.nativeAdView
        val frameLayout = obj.adFrame
        val linearLayout = obj.loadingAdFrame

        // nativeLayoutType 2 selects SIX_B; 1 and every other value select SIX_A.
        val adThemeStyle = when (AppConfig.nativeLayoutType) {
            1 -> AdStyle.SIX_A
            2 -> AdStyle.SIX_B
            else -> AdStyle.SIX_A
        }

        val buttonTextColor = c.resources.getString(R.string.native_ad)
        val mainTextColor = ContextCompat.getColor(c, R.color.ad_lib_text_color)
        val headlineTextColor = ContextCompat.getColor(c, R.color.headline_text_color_white)
        val secondaryTextColor = ContextCompat.getColor(c, R.color.headline_text_color_white)
        val starRatingColor = ContextCompat.getColor(c, R.color.rating_star_color)

        // Color.parseColor throws IllegalArgumentException when AppConfig.adButtonColor is not a
        // parseable colour string, which would stop the rendering here.
        val buttonColor = Color.parseColor(AppConfig.adButtonColor)
        val adAttrBackgroundColor = getAdAttrBackground()

        // Attribution text is supplied only for adAttrType 2, the same case that gets the accent_2
        // background from getAdAttrBackground; every other type passes null.
        val adAttrImageSrc: String? = when (AppConfig.adAttrType) {
            2 -> AppConfig.adAttrText
            else -> null
        }

        // The parameter names differ from the local names: the native_ad string goes to
        // logParamValue, ad_lib_text_color to containerBackgroundColor and rating_star_color to
        // advertiserTextColor.
        val config = AdConfig(
            nativeAdView = obj,
            adFrame = frameLayout,
            loadingAdFrame = linearLayout,
            adStyle = adThemeStyle,
            logParamValue = buttonTextColor,
            containerBackgroundColor = mainTextColor,
            headlineTextColor = headlineTextColor,
            advertiserTextColor = starRatingColor,
            adLabelStyle = 2,
            bodyTextColor = secondaryTextColor,
            ctaBackgroundColor = buttonColor,
            adAttributionStyle = adAttrBackgroundColor,
            adAttributionText = adAttrImageSrc,
        )
        NativeAdLoader(c).showNativeAd(ad, config)
    }

    /**
     * Hides the native view once the exit ad is closed, and sets the static flag so the next
     * onViewCreated requests a new ad instead of relying only on the cache.
     */
    override fun onExitAdClosed() {
        val b = binding!!
        ViewVisibility.hide(b.nativeAdView)

        // Ask for a fresh native ad the next time the sheet is shown
        exitAdLoadRequested = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is set before the dialog is returned, so it is already in place for
        // the first show.
        dialog.setOnShowListener(ExitDialogShowListener())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        val view = layoutInflater.inflate(R.layout.fragment_exit_bottom_sheet, container, false)
        // Bind every required child; the first one missing is reported below
        var missingId = R.id.ad_banner_layout
        val bannerView = ViewFinder.findChildViewById(R.id.ad_banner_layout, view)
        if (bannerView != null) {
            val bannerBinding = ExitBannerBinding.bind(bannerView)
            missingId = R.id.exit_subtitle_tv
            // The subtitle, title, logo, message and question views are only checked for presence;
            // they are not passed to ExitBottomSheetBinding.
            if ((ViewFinder.findChildViewById(R.id.exit_subtitle_tv, view) as TextView?) != null) {
                missingId = R.id.rate_image
                val rateImage = ViewFinder.findChildViewById(R.id.rate_image, view) as ImageFilterView?
                if (rateImage != null) {
                    missingId = R.id.exit_title_tv
                    if ((ViewFinder.findChildViewById(R.id.exit_title_tv, view) as TextView?) != null) {
                        missingId = R.id.close_layout
                        val closeLayout = ViewFinder.findChildViewById(R.id.close_layout, view) as ConstraintLayout?
                        if (closeLayout != null) {
                            missingId = R.id.exit_layout
                            val exitLayout = ViewFinder.findChildViewById(R.id.exit_layout, view) as ConstraintLayout?
                            if (exitLayout != null) {
                                missingId = R.id.logo_image
                                if ((ViewFinder.findChildViewById(R.id.logo_image, view) as ImageFilterView?) != null) {
                                    missingId = R.id.native_ad_view
                                    val nativeAdView = ViewFinder.findChildViewById(R.id.native_ad_view, view) as NativeAdView?
                                    if (nativeAdView != null) {
                                        missingId = R.id.native_ads_layout
                                        val nativeAdsLayout = ViewFinder.findChildViewById(R.id.native_ads_layout, view) as ConstraintLayout?
                                        if (nativeAdsLayout != null) {
                                            missingId = R.id.tv_exit_message
                                            if ((ViewFinder.findChildViewById(R.id.tv_exit_message, view) as TextView?) != null) {
                                                missingId = R.id.tv_exit_question
                                                if ((ViewFinder.findChildViewById(R.id.tv_exit_question, view) as TextView?) != null) {
                                                    missingId = R.id.view_divider
                                                    val divider = ViewFinder.findChildViewById(R.id.view_divider, view)
                                                    if (divider != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // cast requires the layout root to be a
                                                        // ConstraintLayout and throws ClassCastException
                                                        // otherwise.
                                                        val root = view as ConstraintLayout
                                                        binding = ExitBottomSheetBinding(root, bannerBinding, rateImage,
                                                            closeLayout, exitLayout, nativeAdView, nativeAdsLayout, divider)
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded ID into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)

        // Destroys the held banner and clears the flag together, so a later onViewCreated skips
        // this block until the flag is set again.
        if (AdManager.needsReset) {
            AdManager.bannerAdView?.destroy()
            AdManager.bannerAdView = null
            AdManager.needsReset = false
        }

        MyApplication.initAds()
        // Both references are stored statically so they can be reached without a handle on this
        // fragment; onDestroyView clears each one only while it still points here.
        MyApplication.exitFragment = this
        AdBannerCache.layoutCallback = this

        // When isPremium() is false, the native ad is shown and the banner layout is hidden at the
        // end; when it is true, the branch below shows the banner and hides the native view.
        if (!PlayerState.isPremium()) {
            activity?.let { context ->
                val b = binding!!
                val obj = b.nativeAdView
                val frameLayout = obj.adFrame
                val linearLayout = obj.loadingAdFrame

                val adThemeStyle = when (AppConfig.nativeLayoutType) {
                    1 -> AdStyle.SIX_A
                    2 -> AdStyle.SIX_B
                    else -> AdStyle.SIX_A
                }

                val buttonTextColor = context.resources.getString(R.string.native_ad)
                val mainTextColor = ContextCompat.getColor(context, R.color.ad_lib_text_color)
                val headlineTextColor = ContextCompat.getColor(context, R.color.headline_text_color_white)
                val secondaryTextColor = ContextCompat.getColor(context, R.color.headline_text_color_white)
                val starRatingColor = ContextCompat.getColor(context, R.color.rating_star_color)

                val buttonColor = Color.parseColor(AppConfig.adButtonColor)
                val adAttrBackgroundColor = getAdAttrBackground()

                val adAttrImageSrc: String? = when (AppConfig.adAttrType) {
                    2 -> AppConfig.adAttrText
                    else -> null
                }

                // Same mapping as in onNativeAdLoaded, plus a 10f corner radius.
                val config = AdConfig(
                    nativeAdView = obj,
                    adFrame = frameLayout,
                    loadingAdFrame = linearLayout,
                    adStyle = adThemeStyle,
                    logParamValue = buttonTextColor,
                    adCornerRadius = 10f,
                    containerBackgroundColor = mainTextColor,
                    headlineTextColor = headlineTextColor,
                    advertiserTextColor = starRatingColor,
                    adLabelStyle = 2,
                    bodyTextColor = secondaryTextColor,
                    ctaBackgroundColor = buttonColor,
                    adAttributionStyle = adAttrBackgroundColor,
                    adAttributionText = adAttrImageSrc,

                    )
                // The loading frame also serves as the container for the view built in the
                // ready-but-uncached branch.
                val bannerContainer = config.loadingAdFrame


                // Runs once per onExitAdClosed: the flag is cleared right after the load call, so
                // showing the sheet again does not start another load.
                if (exitAdLoadRequested) {
                    Log.i("cehckingExitNative", "exitAdLoad3:")
                    NativeAdLoader(context).loadAd(context.resources.getString(
                       R.string.native_ad ), config)
                    exitAdLoadRequested = false
                }
                // Three cases on adReady and cachedNativeAd: neither set hides the native view;
                // ready with nothing cached shows a container from buildAdContainer; cached but
                // not ready renders the cached ad. When both are set, no branch runs and the view
                // keeps its current state.
                val isReady = NativeAdLoader.adReady
                if (!isReady && NativeAdLoader.cachedNativeAd == null) {
                    Log.i("cehckingExitNative", "exitAdLoad:1 ")
                    ViewVisibility.hide(obj)
                } else if (isReady && NativeAdLoader.cachedNativeAd == null) {
                    Log.i("cehckingExitNative", "exitAdLoad2: ")
                    ViewVisibility.restoreAdViews(config.nativeAdView,
                        config.adStyle,
                        config.headlineView,
                        config.bodyView,
                        config.callToActionView,
                        config.iconView,
                        config.priceView,
                        config.storeView,
                        config.ratingView,
                        config.mediaView,
                        config.advertiserView)

                    val adView = ViewVisibility.buildAdContainer(bannerContainer, config.adStyle)
                    ViewVisibility.show(config.nativeAdView)
                    ViewVisibility.show(bannerContainer)
                    // Emptied before adding, so repeated shows leave a single container child; the
                    // ad frame is then hidden so only the new container is visible.
                    bannerContainer.removeAllViews()
                    bannerContainer.addView(adView)
                    ViewVisibility.hide(config.adFrame)
                } else if (!isReady && NativeAdLoader.cachedNativeAd != null) {
                    Log.i("cehckingExitNative", "exitAdLoad:3 ")
                    val ad = NativeAdLoader.cachedNativeAd

                    ad?.let {
                        NativeAdLoader(context).showNativeAd(it, config)
                    }
                }
                b.exitLayout.setOnClickListener(DebouncedClickListener(null, 600L, "", ExitButtonAction(this)))
            }

            ViewVisibility.hide(binding!!.adBannerLayout.root)

        } else {
            binding!!.let { b ->
                if (!BannerFlags.yandexBlocked) {
                    val c = b.adBannerLayout.yandexAdContainerView
                    // The Yandex container is filled only when empty, so a banner attached during
                    // an earlier show is not requested again; when BannerFlags.yandexBlocked is
                    // true, the whole banner layout is hidden instead.
                    if (c.childCount == 0) {
                        c.removeAllViewsInLayout()
                        c.removeAllViews()
                        activity?.let { ac ->
                            AdBannerCache.attachBanner(ac, c, YandexBannerListener(this@ExitBottomSheetFragment, b))
                        }
                    }
                } else {
                    ViewVisibility.hide(b.adBannerLayout.root)
                }
            }
            // The native view is hidden on this path whichever banner branch ran.
            ViewVisibility.hide(binding!!.nativeAdView)
        }
        // Close, rate and exit listeners are wired on both paths; the exit tap goes through
        // DebouncedClickListener with 600L as its interval argument.
        binding!!.let { b ->
            val closeListener = ExitCloseClickListener(this@ExitBottomSheetFragment, b)
            b.closeLayout.setOnClickListener(closeListener)
            val rateListener = ExitRateClickListener(this@ExitBottomSheetFragment, b)
            b.rateImage.setOnClickListener(rateListener)
            val exitListener = ExitNavigateClickListener(b, this@ExitBottomSheetFragment, 1)
            // setOnClickListener keeps a single listener, so this call, made last, decides what a
            // tap on the exit layout does on both paths.
            b.exitLayout.setOnClickListener(DebouncedClickListener(null, 600L, "", exitListener))

        }
    }

    /**
     * Collapses the banner area by hiding its loading text, root and container, and lets
     * nativeAdsLayout size to its content so the sheet shrinks to the remaining views.
     */
    override fun showNativeFallback() {
        val b = binding!!
        val a = b.adBannerLayout
        ViewVisibility.hide(a.yandexLoadingBannerTv)
        ViewVisibility.hide(a.bannerContainerRoot)
        ViewVisibility.hide(a.yandexAdContainerView)

        b.nativeAdsLayout.layoutParams = b.nativeAdsLayout.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    /**
     * Shows the cached banner, then resets nativeAdsLayout to WRAP_CONTENT in the same way as
     * showNativeFallback.
     */
    override fun refreshAdLayout() {
        showYandexBanner()
        val b = binding!!
        b.nativeAdsLayout.layoutParams = b.nativeAdsLayout.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    /**
     * Hides the loading text and shows the container before checking the cache, so when
     * AdBannerCache.cachedBannerView is null the container stays visible but empty.
     */
    fun showYandexBanner() {
        val b = binding!!
        val a = b.adBannerLayout

        ViewVisibility.hide(a.yandexLoadingBannerTv)

        ViewVisibility.show(a.yandexAdContainerView)
        a.yandexAdContainerView.layoutParams = a.yandexAdContainerView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        // Android throws IllegalStateException when a view that still has a parent is added
        // elsewhere; the detach below avoids that, and the catch logs the message through DebugLog
        // instead of letting it propagate.
        try {
            val v = AdBannerCache.cachedBannerView ?: return
            val p = v.parent

            // Detach the cached banner from its previous parent before reusing it
            if (p is ViewGroup) {
                (p as? ViewGroup)?.removeView(AdBannerCache.cachedBannerView)
            }
            // Also clears every other child of that previous parent, not only the banner.
            if (p is ViewGroup) {
                p.removeAllViews()
            }
            a.yandexAdContainerView.removeAllViewsInLayout()
            a.yandexAdContainerView.removeAllViews()
            a.yandexAdContainerView.addView(AdBannerCache.cachedBannerView)
        } catch (e: IllegalStateException) {
            DebugLog.log(b, "Exception = ${e.message}")
        }
    }

    /**
     * binding is dropped so the view hierarchy is not held after the view is gone; the identity
     * checks leave a newer sheet's registrations in place if it registered before this one was
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        if (MyApplication.exitFragment === this) MyApplication.exitFragment = null
        if (AdBannerCache.layoutCallback === this) AdBannerCache.layoutCallback = null
    }

    /**
     * isRemoving is true only while the fragment is being removed, so ActivityHelper.cleanup runs
     * when the sheet is dismissed and not on an ordinary pause such as the app going to the
     * background.
     */
    override fun onPause() {
        super.onPause()
        if (isRemoving)
            activity?.let { ActivityHelper.cleanup(it) }
    }

}
