/*
 * Runs the onboarding screen: a pager of tutorial pages with a continue button, plus either a
 * header banner or a native ad, depending on RussiaTimeZoneChecker. onCreateView must run first,
 * because it builds `binding`, which every other method reads. onViewCreated then wires the pager,
 * back handling and click listeners, and starts at most one ad request. It also stores the
 * fragment in MyApplication's adHostFragment and in BannerAds.bannerHost. Ad results arrive
 * through the NativeAdCallback and BannerAdHost overrides, and onImpression, onBannerImpression
 * and onDestroyView clear those global references again.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.tutorialScreen

import logging.AdLogger

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication

import com.google.android.gms.ads.nativead.NativeAd

import ads.nativead.AdLayoutId
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader

import app.bannerads.BannerAdHost
import app.bannerads.BannerAds
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import common.IndexedClickListener
import app.config.AppConfig
import app.prefs.PreferencesManager
import app.tutorial.BannerLoadListener
import app.tutorial.NativeAdLoadedHandler
import app.tutorial.NavigateToMainAction
import app.tutorial.OnboardingBackCallback
import app.tutorial.OnboardingPageChangeListener
import app.tutorial.OnboardingPagerAdapter
import app.tutorial.ResetPageClickListener
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.isDarkMode
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.showSystemBars
import app.ui.binding.BannerAdLayoutBinding
import app.ui.binding.NativeAdBinding
import androidx.viewbinding.ViewBindings

import androidx.core.content.ContextCompat

class TutorialFragment : Fragment(),NativeAdCallback,BannerAdHost {
    /**
     * Created in onViewCreated only when an activity is attached; it is lateinit, so reading it
     * before then throws.
     */
    lateinit var preferencesValues: PreferencesManager
    lateinit var binding: NativeAdBinding
    /**
     * Null until onViewCreated builds it from the attached activity's context and layout inflater.
     */
    var pagerAdapter: OnboardingPagerAdapter? = null
    companion object {
        /**
         * Kept in the companion, so it outlives any single fragment instance. Once set to true,
         * later calls to onViewCreated on the banner path skip all of that branch's work: loading
         * the banner and hiding views.
         */
        var bannerLoaded:Boolean = false
        /**
         * Picks the rating background drawable from AppConfig.themeMode: 2 selects one resource,
         * while 1 and every other value share the other.
         */
        fun getAdBackgroundRes(): Int = when (AppConfig.themeMode) {
            1 -> 2131231002
            2 -> 2131230859
            else -> 2131231002
        }

        /**
         * Maps AppConfig.maxRetries to a native ad layout; for example, 3 gives TWO_A, while 0 or
         * 6 fall through to SEVEN_B.
         */
        fun getAdLayout(): AdLayoutId = when (AppConfig.maxRetries) {
            1 -> AdLayoutId.SEVEN_A
            2 -> AdLayoutId.SEVEN_B
            3 -> AdLayoutId.TWO_A
            4 -> AdLayoutId.TWO_B
            5 -> AdLayoutId.EIGHT_A
            else -> AdLayoutId.SEVEN_B
        }

    }

    /**
     * After the native ad is shown, the fragment stops acting as ad host.
     */
    override fun onImpression() {
        MyApplication.AppContextProvider.getInstance().adHostFragment  = null
        // takeIf yields null unless all five conditions hold: no purchases, network available,
        // auto-play on, no spare ad already cached, and the home scroll native enabled. Only then
        // does it preload the home screen ad.
        activity?.takeIf {  !PurchaseManager.hasPurchases && isNetworkAvailable(it) && AppConfig.autoPlayEnabled && NativeAdLoader.spareNativeAd==null && AppConfig.showHomeScrollNative}?.let {
            NativeAdLoader(it).loadHomeAd(it.resources.getString(2132017766))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before any ad request starts, so the fragment is already the host when
        // results come back.
        MyApplication.AppContextProvider.getInstance().adHostFragment  = this
        logAnalyticsEvent( "on_create_tutorial_screen")

        activity?.let { showSystemBars(it) }

        // If no activity is attached, the adapter stays null.
        pagerAdapter = activity?.let {
            OnboardingPagerAdapter().apply {
                context = it
                inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }
        }

        binding.pager.adapter = pagerAdapter
        // Keeps one page on each side of the current page alive in memory.
        binding.pager.offscreenPageLimit = 1
        binding.pager.currentItem = 0
        // The listener receives the fragment itself, so page changes can act on this screen.
        binding!!.pager.addOnPageChangeListener(OnboardingPageChangeListener(this))
        pagerAdapter!!.notifyDataSetChanged()

        activity?.let { fragmentActivity ->
            backPressedCallback = OnboardingBackCallback(fragmentActivity, this)
            fragmentActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }


        activity?.let {
            preferencesValues = PreferencesManager(it)
        }

        binding.pager.currentItem = 0
        binding.iconImage.setImageResource(2131231342)
        binding.photoImage.setImageResource(2131231870)

        // Set on both ad paths, so BannerAds can reach this fragment through its BannerAdHost
        // methods.
        BannerAds.bannerHost = this
        if(RussiaTimeZoneChecker.containsRussiaTimeZone())
        {
            if(!bannerLoaded) {
                // The flag is set before the load starts, so re-creating the view cannot request a
                // second banner, even while the first is still pending.
                bannerLoaded = true
          // Paying users get no banner, and the whole header is hidden instead.
          if(!PurchaseManager.hasPurchases)
          {
                    // Loads only into an empty container, so a banner that is already attached is
                    // never replaced.
                    if(binding.header.yandexAdContainerView.childCount==0)
                    {
                        binding.header.yandexAdContainerView.removeAllViewsInLayout()
                        binding.header.yandexAdContainerView.removeAllViews()
                     activity?.also {
                         BannerAds.loadBanner(
                             it,
                             binding.header.yandexAdContainerView,
                             1,
                             BannerLoadListener(this@TutorialFragment)
                         )
                     }
                    }
                }
                 else{
                    binding.header.root.makeGone()
              }

                // On this path the native ad area is hidden in every case, whether or not a banner
                // was requested.
                binding.nativeAdContainer.makeGone()
            }
        }
        else
        {
            activity?.also {
                // Requires both no purchases and sound enabled; otherwise the native area is
                // hidden.
                if (!PurchaseManager.hasPurchases && AppConfig.soundEnabled) {
                    // With languageIndex 1, the config adds a headline color and a corner of 5.
                    // The other branch leaves both out and uses a different frame background.
                    if (AppConfig.languageIndex == 1) {
                        val config2: NativeAdConfig = NativeAdConfig(
                            nativeAdContainer = binding.nativeAdContainer,
                            adFrame = binding.nativeAdContainer.adFrame,
                            loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                            layoutId = getAdLayout(),
                            adUnitId = it.getString(2132017876),
                            adFrameBackground = ContextCompat.getColor(it,2131099676),
                            adFrameStroke = ContextCompat.getColor(it,2131100686),
                            headlineColor = ContextCompat.getColor(it,2131099677),
                            adFrameCorner = 5,
                            ctaTextColor = ContextCompat.getColor(it,2131100686),
                            ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                            ratingBackground = getAdBackgroundRes(),
                            ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                        )
                        // An ad frame that already has children is treated as filled, and no new
                        // request is made.
                        if(binding.nativeAdContainer.adFrame.childCount==0) {
                            val loader = NativeAdLoader(it)
                            loader.requestNativeAd(config2,NativeAdLoadedHandler)
                        }
                    } else {
                        val config2: NativeAdConfig = NativeAdConfig(
                            nativeAdContainer = binding.nativeAdContainer,
                            adFrame = binding.nativeAdContainer.adFrame,
                            loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                            layoutId = getAdLayout(),
                            adUnitId = it.getString(2132017876),
                            adFrameBackground = ContextCompat.getColor(it,2131100652),
                            adFrameStroke = ContextCompat.getColor(it,2131100686),
                            ctaTextColor = ContextCompat.getColor(it,2131100686),
                            ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                            ratingBackground = getAdBackgroundRes(),
                            ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                        )
                        if (binding.nativeAdContainer.adFrame.childCount == 0) {
                            val loader = NativeAdLoader(it)
                            loader.requestNativeAd(config2, NativeAdLoadedHandler)
                        }
                    }
              }
                else
                {
                    binding.nativeAdContainer.makeGone()
                }
               }
            // On the native path the banner header is hidden, even when no activity is attached.
            binding.header.root.makeGone()
        }
        // Repeated taps within 600 ms count as one, so navigation to the main screen fires only
        // once.
        binding.ctaText.setOnClickListener(
            DebouncedClickListener(
                context = context,
                delayMillis = 600L,
                screenName = "btn_next_tutorial",
                action = NavigateToMainAction(this)
            )
        )

        binding.titleText.setOnClickListener(IndexedClickListener(this, 1))
        // The subtitle resets the pager to a starting page, while the title uses an indexed
        // listener with index 1.
        binding.subtitleText.setOnClickListener(ResetPageClickListener(this))
    }

    /**
     * Assigned in onViewCreated only when an activity is attached.
     */
    lateinit var backPressedCallback: OnboardingBackCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout and binds its views; fails on the first required view that is missing.
        val view = layoutInflater.inflate(2131558576, null, false)
        // Holds the id of the view being looked up, so the exception at the end names the first
        // required view that was not found.
        var id = 2131361807
        val headerView = ViewBindings.findChildViewById<View>(view, 2131361807)
        if (headerView != null) {
            val header = BannerAdLayoutBinding.bind(headerView)
            id = 2131362129
            val titleText = ViewBindings.findChildViewById<View>(view, 2131362129) as TextView?
            if (titleText != null) {
                id = 2131362135
                val subtitleText = ViewBindings.findChildViewById<View>(view, 2131362135) as TextView?
                if (subtitleText != null) {
                    id = 2131362542
                    val iconImage = ViewBindings.findChildViewById<View>(view, 2131362542) as ImageView?
                    if (iconImage != null) {
                        id = 2131362543
                        val photoImage = ViewBindings.findChildViewById<View>(view, 2131362543) as ImageView?
                        if (photoImage != null) {
                            id = 2131362580
                            if (ViewBindings.findChildViewById<View>(view, 2131362580) as LinearLayout? != null) {
                                id = 2131362848
                                val nativeAdContainer = ViewBindings.findChildViewById<View>(view, 2131362848) as NativeAdView?
                                if (nativeAdContainer != null) {
                                    id = 2131362849
                                    val nativeAdsLayout = ViewBindings.findChildViewById<View>(view, 2131362849) as ConstraintLayout?
                                    if (nativeAdsLayout != null) {
                                        id = 2131362869
                                        val ctaText = ViewBindings.findChildViewById<View>(view, 2131362869) as TextView?
                                        if (ctaText != null) {
                                            id = 2131363309
                                            val pager = ViewBindings.findChildViewById<View>(view, 2131363309) as ViewPager?
                                            if (pager != null) {
                                                // Reached only when all nine required children were
                                                // found.
                                                binding = NativeAdBinding(
                                                    view as ConstraintLayout, header, titleText, subtitleText,
                                                    iconImage, photoImage, nativeAdContainer, nativeAdsLayout,
                                                    ctaText, pager
                                                )
                                                // The root background follows dark mode; without an
                                                // activity, the light variant is used.
                                                if (activity!=null && isDarkMode(requireActivity())) {
                                                    binding.root.setBackgroundResource(2131230858)
                                                } else {
                                                    binding.root.setBackgroundResource(2131231044)
                                                }
                                                return binding.root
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
        // Turns the last id tried into its resource name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clears both global host references set in onViewCreated, so they no longer point at a
     * fragment whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MyApplication.AppContextProvider.getInstance().adHostFragment   = null
        BannerAds.bannerHost = null
    }

    /**
     * After the banner registers an impression, this fragment stops being its host.
     */
    override fun onBannerImpression() {
        BannerAds.bannerHost = null
    }

    /**
     * Re-checks purchases and the sound setting, because they may have changed while the ad was
     * loading.
     */
    override fun onLoaded(nativeAd: NativeAd) {
        activity?.also {
            if (!PurchaseManager.hasPurchases && AppConfig.soundEnabled) {
                // Builds the same two config variants as onViewCreated, so the bound ad looks the
                // same as the one requested there.
                val config: NativeAdConfig = if (AppConfig.languageIndex == 1) NativeAdConfig(
                    nativeAdContainer = binding.nativeAdContainer,
                    adFrame = binding.nativeAdContainer.adFrame,
                    loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                    layoutId = getAdLayout(),
                    adUnitId = it.getString(2132017876),
                    adFrameBackground = ContextCompat.getColor(it, 2131099676),
                    adFrameStroke = ContextCompat.getColor(it, 2131100686),
                    headlineColor = ContextCompat.getColor(it, 2131099677),
                    adFrameCorner = 5,
                    ctaTextColor = ContextCompat.getColor(it, 2131100686),
                    ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                    ratingBackground = getAdBackgroundRes(),
                    ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                ) else NativeAdConfig(
                    nativeAdContainer = binding.nativeAdContainer,
                    adFrame = binding.nativeAdContainer.adFrame,
                    loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                    layoutId = getAdLayout(),
                    adUnitId = it.getString(2132017876),
                    adFrameBackground = ContextCompat.getColor(it, 2131100652),
                    adFrameStroke = ContextCompat.getColor(it, 2131100686),
                    ctaTextColor = ContextCompat.getColor(it, 2131100686),
                    ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                    ratingBackground = getAdBackgroundRes(),
                    ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                )

                // Binds only into an empty frame, so a second load result cannot stack a second
                // ad.
                if (binding.nativeAdContainer.adFrame.childCount == 0) {
                    val loader = NativeAdLoader(it)
                    loader.bindNativeAd(nativeAd, config)
                }
            } else {
                binding.nativeAdContainer.makeGone()
            }
        }
    }

    /**
     * Attaches the banner first, then lets the native layout shrink or grow to fit its content.
     */
    override fun onBannerLoaded() {
        refreshBannerAd()
        binding.nativeAdsLayout.apply {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Hides the loading text and both banner containers, so no empty space is left behind.
     */
    override fun onBannerFailed() {
        binding.header.yandexLoadingBannerTv.makeGone()
        binding.header.bannerContainerRoot.makeGone()
        binding.header.yandexAdContainerView.makeGone()
    }
    /**
     * Moves the shared BannerAds.bannerView into this screen's header container.
     */
    fun refreshBannerAd() {
        binding.header.yandexLoadingBannerTv.makeGone()
        binding.header.yandexAdContainerView.makeVisible()
        try {
            // Attaches only a banner view with no parent. ViewGroup.addView throws
            // IllegalStateException for a child that already has one, and the catch below handles
            // that case.
            if (BannerAds.bannerView?.parent == null) {
                BannerAds.bannerView?.let {
                    binding.header.yandexAdContainerView.removeAllViewsInLayout()
                    binding.header.yandexAdContainerView.removeAllViews()
                    binding.header.yandexAdContainerView.addView(it)
                }
            }
        }

        catch (e: IllegalStateException) {

            // The failure is logged and swallowed, leaving the container visible but empty.
            AdLogger.log(
                this@TutorialFragment,
                "Exception = " + e.message
            )
        }
    }

    /**
     * A failed native load hides the whole native ad container.
     */
    override fun onFailed() {
        binding.nativeAdContainer.makeGone()
    }
}
