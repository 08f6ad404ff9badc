/*
 * Shows a category list beneath an ad slot and fills that slot either with a native ad or with a
 * banner in the header, depending on RussiaTimeZoneChecker. onCreateView creates the binding, and
 * onViewCreated then sets up the list, the back-press callback and the ad request, so it must run
 * after onCreateView. The fragment registers itself in BannerAds.adHostFragment and in the
 * application's bannerAdHost. The ad callbacks read the binding and, apart from setupBanner, do
 * nothing once it is null. onDestroyView clears both registrations, the shared banner view and the
 * binding.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.fav_category

import logging.AdLogger
import favcategories.BackPressedCallback
import favcategories.BannerLoadCallback
import favcategories.CategoryAdapter
import favcategories.FavoriteClickListener
import favcategories.NativeAdListeners
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.showSystemBars
import app.ui.binding.NativeAdListBinding
import app.prefs.PreferencesManager
import app.config.AppConfig
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.bannerads.BannerAds
import app.bannerads.BannerAdHost
import ads.nativead.AdLayoutId
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.nativead.NativeAd
import base.BaseFragment

class FavCategoriesFragment : BaseFragment(), NativeAdCallback, BannerAdHost {


    /**
     * Set in onCreateView and nulled in onDestroyView, so the ad callbacks that can arrive later
     * use safe access.
     */
    private var binding: NativeAdListBinding? = null
    private var preferences: PreferencesManager? = null
    private lateinit var backPressedCallback: BackPressedCallback

    companion object {
        /**
         * Lives in the companion object, so every instance shares one list for as long as the
         * class is loaded.
         */
        val favCategories = ArrayList<String>()
        /**
         * themeMode 2 selects the dark launcher icon; 1 and any other value, for example 0, fall
         * back to the white one.
         */
        fun getPlaceholderIcon(): Int = when (AppConfig.themeMode) {
            1 -> R.drawable.ic_launcher_white
            2 -> R.drawable.ic_launcher_dark
            else -> R.drawable.ic_launcher_white
        }
        /**
         * Span count 1 gives SEVEN_A, 2 gives SEVEN_B and 3 gives EIGHT_A; any other count, for
         * example 4, reuses SEVEN_B.
         */
        fun getAdStyle() = when (AppConfig.gridSpanCount) {
            1 -> AdLayoutId.SEVEN_A
            2 -> AdLayoutId.SEVEN_B
            3 -> AdLayoutId.EIGHT_A
            else -> AdLayoutId.SEVEN_B
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.native_ad_list, container, false)
        val binding = NativeAdListBinding.bind(view)
        // Copies the local binding into the field, which the local name shadows inside this
        // method.
        binding.apply { this@FavCategoriesFragment.binding = this }
        MainActivity.Companion.getInstance().logScreenView("welcome_fragment")

        // Apply the configuration's layout direction to the activity's decor view

        activity?.window?.decorView?.layoutDirection = resources.configuration.layoutDirection


        return binding.root
    }

    /**
     * Binds an ad delivered after the request, and only while the binding and the activity both
     * exist. With no purchases and darkModeEnabled on, languageIndex 1 picks a dark frame with a
     * 5f stroke, and any other index picks the native_ad_background frame without a stroke.
     * ctaTextColor is null unless themeMode is 2. Color.parseColor throws IllegalArgumentException
     * if accentColor or primaryColor is not a parseable colour string.
     */
    override fun onLoaded(nativeAd: NativeAd) {
        val binding = this.binding ?: return
        val context = activity
        if (context != null) {
            if (!PurchaseManager.hasPurchases) {
                if (AppConfig.darkModeEnabled) {
                    val adConfig = if (AppConfig.languageIndex == 1)
                        NativeAdConfig(
                            binding!!.nativeAdContainer, binding!!.nativeAdContainer.adFrame, binding!!.nativeAdContainer.loadingAdFrame, getAdStyle(), context.getString(R.string.advertisement),
                            adFrameBackground = ContextCompat.getColor(context, R.color.color_0xFF131618), headlineColor = ContextCompat.getColor(context, R.color.color_0xFFFFFFFF),
                            adFrameStroke = ContextCompat.getColor(context, R.color.native_ad_stroke), adFrameStrokeWidth = 5f, bodyColor = ContextCompat.getColor(context, R.color.color_0xFFFFFFFF),
                            ctaBackgroundColor = Color.parseColor(AppConfig.accentColor), ctaTextColor = if (AppConfig.themeMode == 2) Color.parseColor(AppConfig.primaryColor) else null
                        ) else
                        NativeAdConfig(
                            binding!!.nativeAdContainer, binding!!.nativeAdContainer.adFrame, binding!!.nativeAdContainer.loadingAdFrame, getAdStyle(), context.getString(R.string.advertisement),
                            adFrameBackground = ContextCompat.getColor(context, R.color.native_ad_background), headlineColor = ContextCompat.getColor(context, R.color.color_0xFFFFFFFF),
                            bodyColor = ContextCompat.getColor(context, R.color.color_0xFFFFFFFF), ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                            ctaTextColor = if (AppConfig.themeMode == 2) Color.parseColor(AppConfig.primaryColor) else null
                        )

                    // A new loader is created for each delivered ad and bound to the config built
                    // above.
                    NativeAdLoader(context).bindNativeAd(nativeAd, adConfig)
                } else {
                    // With darkModeEnabled off, the native slot is hidden instead of styled.
                    makeGone(binding!!.nativeAdContainer)
                }
            } else makeGone(binding!!.nativeAdContainer)
        }
    }
    override fun onImpression() {
        // The banner-host reference is dropped once the native ad records an impression. The next
        // home ad is requested only when there are no purchases, the network is up and both
        // autoPlayEnabled and showHomeScrollNative are true.
        MyApplication.getAppContextProvider().bannerAdHost = null
        val context = activity
        if (context != null) {
            if (!PurchaseManager.hasPurchases) {
                if (isNetworkAvailable(context)) {
                    if (AppConfig.autoPlayEnabled && AppConfig.showHomeScrollNative) {
                        // The ad unit id comes from a string resource, and nothing here waits for
                        // or handles the outcome of this request.
                        NativeAdLoader(context).loadHomeAd(context.resources.getString(R.string.home_ad_unit))
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses binding!!, which relies on onCreateView having already stored the binding.
        binding!!.apply {
            if (activity != null) preferences = PreferencesManager(requireActivity())

            activity?.let { showSystemBars(it) }
            // Makes this fragment the application-wide host until an impression or onDestroyView
            // clears it again.
            MyApplication.getAppContextProvider().bannerAdHost = this@FavCategoriesFragment
            if (activity != null) {
                val clickListener = FavoriteClickListener(this, this@FavCategoriesFragment)
                // Taps on the empty text go through DebouncedClickListener, given a 600 ms value,
                // before they reach FavoriteClickListener.
                val debouncedListener = DebouncedClickListener(null, 600L, "", clickListener)
                this.emptyText.setOnClickListener(debouncedListener)
            }
            val catAdapter = CategoryAdapter()
            // Each view gets a fresh adapter built without arguments.
            itemList.adapter = catAdapter
            activity?.apply {
                // backPressedCallback is set only while an activity is attached; reading it before
                // then throws because it is lateinit. This view is the lifecycle owner, so the
                // callback is removed when the screen closes.
                backPressedCallback = BackPressedCallback(this, this@FavCategoriesFragment)
                onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
            }

            // Set before either request so that BannerAds can reach this fragment.
            // onBannerImpression and onDestroyView reset it.
            BannerAds.adHostFragment = this@FavCategoriesFragment
            // Native ad outside the Russian time zones, banner inside them
            if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                activity?.let {
                    if (!PurchaseManager.hasPurchases) {
                        if (AppConfig.darkModeEnabled) {
                            val adConfig = if (AppConfig.languageIndex == 1)
                                NativeAdConfig(
                                    nativeAdContainer, nativeAdContainer.adFrame, nativeAdContainer.loadingAdFrame, getAdStyle(), it.getString(R.string.advertisement),
                                    adFrameBackground = ContextCompat.getColor(it, R.color.color_0xFF131618), headlineColor = ContextCompat.getColor(it, R.color.color_0xFFFFFFFF),
                                    adFrameStroke = ContextCompat.getColor(it, R.color.native_ad_stroke), adFrameStrokeWidth = 5f, bodyColor = ContextCompat.getColor(it, R.color.color_0xFFFFFFFF),
                                    ctaBackgroundColor = Color.parseColor(AppConfig.accentColor), ctaTextColor = if (AppConfig.themeMode == 2) Color.parseColor(AppConfig.primaryColor) else null
                                ) else
                                NativeAdConfig(
                                    nativeAdContainer, nativeAdContainer.adFrame, nativeAdContainer.loadingAdFrame, getAdStyle(), it.getString(R.string.advertisement),
                                    adFrameBackground = ContextCompat.getColor(it, R.color.native_ad_background), headlineColor = ContextCompat.getColor(it, R.color.color_0xFFFFFFFF),
                                    bodyColor = ContextCompat.getColor(it, R.color.color_0xFFFFFFFF), ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                                    ctaTextColor = if (AppConfig.themeMode == 2) Color.parseColor(AppConfig.primaryColor) else null
                                )
                            // Uses the same two style choices as onLoaded, passing the shared
                            // NativeAdListeners.listener rather than this fragment.
                            NativeAdLoader(it).requestNativeAd(adConfig, NativeAdListeners.listener)
                        } else {
                            makeGone(nativeAdContainer)
                        }

                    } else makeGone(nativeAdContainer)

                }
                // The header holds the banner, which this branch does not use.
                makeGone(header.root)
            } else {
                if (!PurchaseManager.hasPurchases) {
                    // A banner is requested only while the container is empty, so a container that
                    // already holds a view is left as it is.
                    if (header.yandexAdContainerView.childCount == 0) {
                        header.yandexAdContainerView.removeAllViewsInLayout()
                        header.yandexAdContainerView.removeAllViews()
                        // BannerLoadCallback is given this fragment, and the literal 1 is passed
                        // unchanged to loadBanner.
                        activity?.let { BannerAds.loadBanner(it, header.yandexAdContainerView, 1, BannerLoadCallback(this@FavCategoriesFragment)) }
                    }
                } else makeGone(header.root)
                // In this branch the native slot is hidden whether or not the user has purchases.
                makeGone(nativeAdContainer)
            }
        }
    }

    /**
     * Hides the native slot. After onDestroyView the null binding turns this into a no-op.
     */
    override fun onFailed() {
        binding?.apply {
            makeGone(nativeAdContainer)
        }
    }


    /**
     * Attaches the shared banner first. Reassigning nativeAdsLayout's layout params with a
     * wrap-content height then makes the view lay itself out again to fit the banner.
     */
    override fun onBannerLoaded() {
        binding?.apply {
                setupBanner()
            this.nativeAdsLayout.layoutParams.apply { this.height = LinearLayout.LayoutParams.WRAP_CONTENT
                nativeAdsLayout.layoutParams = this  }
                }
    }

    /**
     * Hides the loading text, the banner root and the container so that no empty banner space
     * remains.
     */
    override fun onBannerFailed() {
        binding?.apply {
            makeGone(header.yandexLoadingBannerTv)
            makeGone(header.bannerContainerRoot)
            makeGone(header.yandexAdContainerView)
        }
    }

    /**
     * Once the banner records an impression, BannerAds no longer holds this fragment.
     */
    override fun onBannerImpression() {
        BannerAds.adHostFragment = null   }


    /**
     * Only called from onBannerLoaded inside binding?.apply, so binding!! is non-null there. The
     * shared bannerView is added only if it exists and has no parent, because addView on a view
     * that still has a parent throws IllegalStateException. That exception is caught and logged
     * rather than rethrown.
     */
    private fun setupBanner(){
        binding!!.apply {
            makeGone(header.yandexLoadingBannerTv)
            header.yandexAdContainerView.makeVisible()
            header.yandexAdContainerView.layoutParams.apply { this.height = LinearLayout.LayoutParams.WRAP_CONTENT
                header.yandexAdContainerView.layoutParams = this  }
            try {
                if (BannerAds.bannerView?.parent == null && BannerAds.bannerView != null) {
                    header.yandexAdContainerView.removeAllViewsInLayout()
                    header.yandexAdContainerView.removeAllViews()
                    header.yandexAdContainerView.addView(BannerAds.bannerView)
                }
            } catch (e: IllegalStateException) { AdLogger.log(this@FavCategoriesFragment, "Exception = ${e.message}") }
        }
    }

    /**
     * Clears the static BannerAds references so they no longer point at this fragment or its
     * banner after the view is gone. bannerAdHost is reset only if it still refers to this
     * instance, which leaves a host registered later by another screen in place.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BannerAds.adHostFragment = null
        BannerAds.bannerView = null
        if (MyApplication.getAppContextProvider().bannerAdHost === this) {
            MyApplication.getAppContextProvider().bannerAdHost = null
        }
        binding = null
    }
}
