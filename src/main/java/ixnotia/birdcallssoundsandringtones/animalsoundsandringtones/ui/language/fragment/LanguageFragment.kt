/*
 * Shows the app's language picker and the ads around it. onCreateView builds the list from
 * AppConfig.languages minus the current language, and onViewCreated shows the current language in
 * the footer and wires clicks, search and back press to helper lambda classes. onLanguageSelected
 * is the adapter's callback; it writes the chosen code to preferences and resets the left icon.
 * onViewCreated picks one ad path by time zone: a native ad requested through NativeAdLoader, or a
 * banner through BannerAds, whose status callbacks return here. The view binding is valid only
 * between onCreateView and onDestroyView, and every binding read depends on that.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment

import logging.AdLogger
import language.LanguageItem
import callbacks.LanguageSelector
import app.bannerads.BannerAdHost
import app.bannerads.BannerAds
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.config.AppConfig
import favorite.BackClickLambda
import app.language.LanguageAdapter
import app.language.fragment.LanguageActionLambda
import app.language.fragment.LanguageBackPressCallback
import app.language.fragment.LanguageBannerStatusLambda
import app.language.fragment.LanguageConfirmLambda
import app.language.fragment.LanguageFirstTimeSelectLambda
import app.language.fragment.LanguageFocusLambda
import app.language.fragment.LanguageKeyboardToggleLambda
import app.language.fragment.LanguageNativeAdLambda
import app.language.fragment.LanguageSearchWatcher
import app.language.fragment.LanguageSelectLambda
import app.language.fragment.LanguageTouchListener
import app.prefs.PreferencesManager
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.ui.adlayout.setClickListeners
import app.ui.binding.NativeAdSearchBinding
import ads.nativead.AdLayoutId
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader
import ads.AdHolder
import base.BaseFragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication

import com.google.android.gms.ads.nativead.NativeAd

class LanguageFragment : BaseFragment(), LanguageSelector, NativeAdCallback, BannerAdHost {

    /**
     * Created on first use from the attached context; reading it while the fragment is detached
     * fails on the non-null assertion.
     */
    val preferences: PreferencesManager by lazy { context?.let { PreferencesManager(it) }!! }
    var selectedLanguage: LanguageItem? = null
    var defaultLanguage: LanguageItem? = null
    var selectedLanguageName: String? = null
    lateinit var list: ArrayList<LanguageItem>
    lateinit var languageAdapter: LanguageAdapter
    var isSearchTouched = false
    val languageKey = "appLanguage"
    private var _binding: NativeAdSearchBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!

    private lateinit var backPressedCallback: LanguageBackPressCallback

    val allLanguages = ArrayList<LanguageItem>()
    val searchResults = ArrayList<LanguageItem>()

    /**
     * Copies the stored languageKey value into "currentLanguage", but only if it equals the code
     * of some entry in AppConfig.languages. If nothing matches, or nothing is stored,
     * "currentLanguage" is left unchanged. The early return stops the scan at the first match.
     */
    fun restoreSavedLanguage() {
        val saved = preferences.getString(languageKey)
        AppConfig.languages.indices.forEach { i ->
            if (AppConfig.languages[i].code == saved) {
                preferences.saveString("currentLanguage", AppConfig.languages[i].code)
                return
            }
        }
    }

    /**
     * The loop writes the code only when it belongs to a known language, so an unknown or null
     * code leaves languageKey unchanged. The first-time flag and the left icon's unselected state
     * are reset in every case. The adapter is then fully redrawn so it can show the new choice.
     */
    override fun onLanguageSelected(languageCode: String?, selectedView: View, wholeItem: ConstraintLayout) {
        binding.leftIcon.isSelected = false
        preferences.putBoolean("IS_FIRST_TIME_LANG_SET", false)
        AppConfig.languages.forEachIndexed { _, item ->
            if (item.code == languageCode) {
                preferences.putString(languageKey, languageCode)
            }
        }
        binding.selectionIndicator.makeGone()
        binding.leftIcon.foreground = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_unselected) }
        binding.leftIcon.setImageResource(R.drawable.ic_unselected)
        languageAdapter.notifyDataSetChanged()
    }

    override fun onImpression() {}

    /**
     * Hides both native ad views when loading fails, so no empty ad slot stays on screen.
     */
    override fun onFailed() {
        binding.nativeAdContainer.makeGone()
        binding.nativeAdsLayout.makeGone()

    }

    /**
     * Attaches the loaded banner view, then lets the ad layout size itself to its content.
     */
    override fun onBannerLoaded() {
        setupYandexBanner()
        binding.nativeAdsLayout.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }

    }

    /**
     * Unregisters this fragment from BannerAds once the banner has been shown, so later banner
     * events no longer reach it.
     */
    override fun onBannerImpression() {
        BannerAds.fragment = null
    }

    /**
     * Hides the loading text, the banner root and the banner container together, so nothing of the
     * banner area remains.
     */
    override fun onBannerFailed() {
        binding.header.yandexLoadingBannerTv.makeGone()
        binding.header.bannerContainerRoot.makeGone()
        binding.header.yandexAdContainerView.makeGone()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        val rootView = inflater.inflate(R.layout.native_ad_search, container, false)

        _binding = NativeAdSearchBinding.bind(rootView)
        activity?.let {
            MainActivity.getInstance().logScreenView("language_fragment")
            allLanguages.addAll(AppConfig.languages)
            // Each non-matching entry before the match sets the English fallback, and the match
            // overwrites it and breaks. Example: with codes [en, fr, de] and current "de", the
            // result is de; with current "xx", no entry matches and the result stays the English
            // fallback.
            for (i in AppConfig.languages.indices) {
                if (AppConfig.languages[i].code == preferences.getLocalizedString("currentLanguage")) {
                    selectedLanguage = AppConfig.languages[i]
                    break
                } else {
                    selectedLanguage = LanguageItem("en", "English", R.drawable.selected)
                }
            }
            binding.leftIcon.isSelected = true
        }
        // Copies AppConfig.languages into a new list, so the removal below leaves the shared
        // config list unchanged.
        list = ArrayList()
        for (x in AppConfig.languages.indices) {
            list.add(AppConfig.languages[x])
        }
        val get = list.filter {
            it.code == preferences.getLocalizedString("currentLanguage")
        }
        // Removes only the first entry equal to the current language, so the adapter lists the
        // other languages. The current language is shown separately in the footer.
        if (get.isNotEmpty()) {
            list.remove(get[0])
        }
        activity?.let {
            // The adapter also gets leftIcon, so selections made in the list can change the icon's
            // state.
            languageAdapter = LanguageAdapter(it, list, this, preferences,binding.leftIcon)
            binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.itemList.adapter = languageAdapter

            binding.searchInput.apply {
                setText("")
                clearFocus()
            }
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.leftIcon.isSelected = true
        // Fills the footer text and the right icon with the first language whose code equals
        // "currentLanguage". When none matches, the footer keeps its layout defaults and
        // selectedLanguageName stays null.
        for (i in AppConfig.languages.indices) {
            if (AppConfig.languages[i].code == preferences.getLocalizedString("currentLanguage")) {
                binding.footerText.text = AppConfig.languages[i].name
                selectedLanguageName = AppConfig.languages[i].name
                binding.rightIcon.setImageResource(AppConfig.languages[i].iconRes)
                break
            }
        }
        // Destroys any ad view left in AdHolder from an earlier screen before this screen loads
        // its own ads.
        if (AdHolder.hasAd) {
            AdHolder.adView?.destroy()
            AdHolder.adView = null
            AdHolder.hasAd = false
        }
        // The back-press callback is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and is never added twice across view recreations.
        activity?.let {
            // Initialize back press callback
            backPressedCallback = LanguageBackPressCallback(fragment = this)

            // Register back press callback
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)


            binding.backButton.setClickListener(it, "btn_back_language_fragment_clicked", action = BackClickLambda(this))
            // Handle edit text clicks
            binding.searchInput.setClickListener(it, "edit_text_language_clicked", action = LanguageFocusLambda(this, binding))
            binding.searchInput.setOnTouchListener(LanguageTouchListener(this,binding))
            binding.searchInput.addTextChangedListener(LanguageSearchWatcher(this,binding))
            // Handle menu button clicks
            binding.menuButton.setClickListener(it, "btn_search_language_clicked", action = LanguageKeyboardToggleLambda(this, 0))

            binding.searchLabel.setClickListener(it, "btn_next_language_fragment", action = LanguageConfirmLambda(this,binding)
               )



            // leftIcon and footerText share one analytics event name but run different actions, so
            // the logs do not tell the two taps apart.
            binding.leftIcon.setClickListeners(it, "language_fragment_system_default_btn", delayMillis = 100, action = LanguageFirstTimeSelectLambda(this,binding,it)
               )

            binding.footerText.setClickListeners(it, "language_fragment_system_default_btn", delayMillis = 100, action = LanguageSelectLambda(this,binding,it)
                )

            binding.titleText.setClickListener(it, "language_fragment_btn_done_clicked", action = LanguageActionLambda(0, binding, this))
        }

        // Registers this fragment with BannerAds before any banner load, so the banner status
        // callbacks can reach it.
        BannerAds.fragment = this

        // Outside the Russian time zones only the native ad is used and the banner header is
        // always hidden. Otherwise only the banner is used and the native container is hidden.
        if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            activity?.let { activity ->
                if (PurchaseManager.hasPurchases || !AppConfig.animationsEnabled) {
                    binding.nativeAdContainer.makeGone()
                    binding.nativeAdsLayout.makeGone()
                } else {
                    // This local binding shadows the fragment's binding, so in this block
                    // "binding" means the native ad container.
                    val binding = binding.nativeAdContainer
                    val adFrame: FrameLayout = binding.adFrame
                    val shimmerFrame: FrameLayout = binding.loadingAdFrame
                    val labelSpinnerText: String = activity.getString(R.string.yandex_text_bg_colour)
                    // Level 0 selects SEVEN_A; every other value, including 1, selects SEVEN_B.
                    val adLayoutId: AdLayoutId = when (AppConfig.volumeLevel) {
                        0 -> AdLayoutId.SEVEN_A
                        1 -> AdLayoutId.SEVEN_B
                        else -> AdLayoutId.SEVEN_B
                    }

                    val adLabelTextColor: Int = ContextCompat.getColor(activity, R.color.yandex_text_bg_colour)
                    val adLabelBackgroundColor: Int = ContextCompat.getColor(activity, R.color.yandex_ad_label_color)
                    val textColorValue: Int = ContextCompat.getColor(activity, R.color.yandex_btn)
                    val btnTextColor: Int = ContextCompat.getColor(activity, R.color.yandex_btn)
                    // Color.parseColor throws IllegalArgumentException if accentColor is not a
                    // valid colour string, and this call is not caught.
                    val adFrameColor: Int = Color.parseColor(AppConfig.accentColor)

                    // Only theme mode 2 uses trending_ad_item_bg and a primary-colour tint. Every
                    // other mode uses bg_gradient_spinner with a null tint.
                    val iconId: Int = when (AppConfig.themeMode) {
                        0 -> R.drawable.bg_gradient_spinner
                        1 -> R.drawable.bg_gradient_spinner
                        2 -> R.drawable.trending_ad_item_bg
                        else -> R.drawable.bg_gradient_spinner
                    }

                    val primaryColor: String? = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null

                    val config = NativeAdConfig(
                        nativeAdContainer = binding,
                        adFrame = adFrame,
                        loadingAdFrame = shimmerFrame,
                        layoutId = adLayoutId,
                        adUnitId = labelSpinnerText,
                        adFrameStroke = adLabelBackgroundColor,
                        adFrameStrokeWidth = 0.0f,
                        headlineColor = textColorValue,
                        adFrameBackground = adLabelTextColor,
                        adFrameCorner = 5,
                        bodyColor = btnTextColor,
                        ctaBackgroundColor = adFrameColor,
                        ratingBackground = iconId,
                        ratingTint = primaryColor
                    )

                    val nativeAdLoader = NativeAdLoader(activity)
                    // The result of this request comes back through LanguageNativeAdLambda.
                    // onLoaded and onFailed here handle the success and failure cases.
                    nativeAdLoader.requestNativeAd(config,  LanguageNativeAdLambda)
                }
            }


            binding.header.root.makeGone()
        } else {
            if (!PurchaseManager.hasPurchases) {
                // Loads a banner only when the container is empty, so a container that already
                // holds a banner is not loaded again.
                if (binding.header.yandexAdContainerView.childCount == 0) {
                    binding.header.yandexAdContainerView.removeAllViewsInLayout()
                    binding.header.yandexAdContainerView.removeAllViews()
                    activity?.let {
                        BannerAds.loadBanner(
                            it,
                            binding.header.yandexAdContainerView, 1,
                            LanguageBannerStatusLambda(fragment = this)

                        )
                    }
                }
            } else {
                binding.header.root.makeGone()
            }
            binding.nativeAdContainer.makeGone()
        }


    }



    /**
     * The banner listener is cleared first, while _binding can still be read. The static BannerAds
     * references are then dropped, so they do not keep this fragment or its banner view after the
     * view is gone.
     */
    override fun onDestroyView() {
        // LanguageBannerStatusLambda reads binding, so the banner's listener goes before the binding.
        _binding?.header?.yandexAdContainerView?.setBannerAdEventListener(null)
        super.onDestroyView()
        BannerAds.fragment = null
        BannerAds.bannerView = null
        _binding = null
    }

    /**
     * Builds the same config as the request in onViewCreated, then binds the loaded ad into it.
     * Purchase and animation settings are checked again in case they changed while the ad was
     * loading.
     */
    override fun onLoaded(nativeAd: NativeAd) {
        activity?.let { activity ->
            if (PurchaseManager.hasPurchases || !AppConfig.animationsEnabled) {
                binding.nativeAdContainer.makeGone()
                binding.nativeAdsLayout.makeGone()
            } else {
                // Shadows the fragment's binding with the native ad container, as in
                // onViewCreated.
                val binding = binding.nativeAdContainer

                val adFrame: FrameLayout = binding.adFrame
                val shimmerFrame: FrameLayout = binding.loadingAdFrame
                val labelSpinnerText: String = activity.getString(R.string.yandex_text_bg_colour)
                val adLayoutId: AdLayoutId = when (AppConfig.volumeLevel) {
                    0 -> AdLayoutId.SEVEN_A
                    1 -> AdLayoutId.SEVEN_B
                    else -> AdLayoutId.SEVEN_B
                }

                val adLabelTextColor: Int = ContextCompat.getColor(activity, R.color.yandex_text_bg_colour)
                val adLabelBackgroundColor: Int = ContextCompat.getColor(activity, R.color.yandex_ad_label_color)
                val textColorValue: Int = ContextCompat.getColor(activity, R.color.yandex_btn)
                val btnTextColor: Int = ContextCompat.getColor(activity, R.color.yandex_btn)
                val adFrameColor: Int = Color.parseColor(AppConfig.accentColor)

                val iconId: Int = when (AppConfig.themeMode) {
                    0 -> R.drawable.bg_gradient_spinner
                    1 -> R.drawable.bg_gradient_spinner
                    2 -> R.drawable.trending_ad_item_bg
                    else -> R.drawable.bg_gradient_spinner
                }

                val primaryColor: String? = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null

                val config = NativeAdConfig(
                    nativeAdContainer = binding,
                    adFrame = adFrame,
                    loadingAdFrame = shimmerFrame,
                    layoutId = adLayoutId,
                    adUnitId = labelSpinnerText,
                    adFrameStroke = adLabelBackgroundColor,
                    adFrameStrokeWidth = 0.0f,
                    headlineColor = textColorValue,
                    adFrameBackground = adLabelTextColor,
                    adFrameCorner = 5,
                    bodyColor = btnTextColor,
                    ctaBackgroundColor = adFrameColor,
                    ratingBackground = iconId,
                    ratingTint = primaryColor
                )

                val nativeAdLoader = NativeAdLoader(activity)
                // Binds the already-loaded ad instead of requesting a new one.
                nativeAdLoader.bindNativeAd(nativeAd, config)
            }
        }
    }

    /**
     * Hides the soft keyboard when the screen pauses. If the context is null, the cast to
     * InputMethodManager throws, and the catch logs the exception and pauses normally.
     */
    override fun onPause() {
        super.onPause()
        try {
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

      override fun onResume() {
        super.onResume()
        // Records this fragment as the app-wide current fragment each time it becomes visible
        // again.
        MyApplication.getInstance().currentFragment = this
    }





    /**
     * Shows the banner container and moves BannerAds.bannerView into it, but only when that view
     * exists and has no parent. If it is still attached elsewhere it is left where it is. addView
     * throws IllegalStateException for a child that already has a parent, and that is logged
     * instead of crashing.
     */
    fun setupYandexBanner() {
        binding.header.yandexLoadingBannerTv.makeGone()
        binding.header.yandexAdContainerView.makeVisible()
        binding.header.yandexAdContainerView.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        AdLogger.debug(this, "CHECKPARENT = ${BannerAds.bannerView?.parent}")
        try {
            if (BannerAds.bannerView?.parent == null) {
                if (BannerAds.bannerView != null) {
                    binding.header.yandexAdContainerView.removeAllViewsInLayout()
                    binding.header.yandexAdContainerView.removeAllViews()
                    val adView = BannerAds.bannerView
                    binding.header.yandexAdContainerView.addView(adView)
                }
            }
        } catch (e: IllegalStateException) {
            AdLogger.error(this, "Exception = ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs the destroy event after the framework teardown has finished.
        logAnalyticsEvent("on_destroy_language_fragment")
    }

}
