/*
 * Runs the onboarding screen where the user picks the app language, and beside the list shows
 * either a banner in the header or a native ad. onCreateView reads the stored current language
 * into the header row and gives the adapter every configured language except that one.
 * onViewCreated then wires back handling, ad loading and the search, next and system-default click
 * listeners. Ad results come back through the NativeAdCallback methods and the BannerAdHost
 * methods, whose static registrations are cleared on impression or teardown. A pick in the list
 * reaches onLanguageSelected, which stores the code under languageKey, and syncLanguage copies
 * that stored code to the "currentLanguage" preference.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding

import app.language.LanguageAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import app.bannerads.BannerAdHost
import app.bannerads.BannerAds
import base.BaseFragment
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.ui.binding.NativeAdGroupBinding
import callbacks.LanguageSelector
import com.google.android.gms.ads.nativead.NativeAd
import app.config.AppConfig
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.ui.adlayout.setMargins
import app.ui.adlayout.showSystemBars
import app.language.fragment.LanguageNativeAdLambda
import listeners.BackPressedCallback
import app.bannerads.BannerLoadListener
import listeners.NextButtonClick
import listeners.SearchClickListener
import listeners.SearchLanguageClick
import listeners.SearchTextWatcher
import listeners.SearchTouchListener
import listeners.SystemDefaultIconClick
import listeners.SystemDefaultTextClick
import logging.AdLogger
import language.LanguageItem
import ads.nativead.AdLayoutId
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader
import app.prefs.PreferencesManager
import java.util.ArrayList

/**
 * Passed as the LanguageSelector to LanguageAdapter, registered as the application-wide
 * NativeAdCallback and set as the BannerAds host fragment, so list picks and both kinds of ad
 * result all come back to this one object.
 */
class LanguageOnBoardingFragment  : BaseFragment(),
    LanguageSelector, NativeAdCallback, BannerAdHost {

    /**
     * Key that onLanguageSelected writes the picked code under and syncLanguage reads it from; it
     * is separate from the "currentLanguage" key that onCreateView reads when building the screen.
     */
    val languageKey = "appLanguage"
    lateinit var backPressedCallback: BackPressedCallback
    /**
     * Built in onCreateView as every configured language minus the current one, and handed to
     * LanguageAdapter as the rows it shows.
     */
    lateinit var list: ArrayList<LanguageItem>

    /**
     * Assigned in onCreateView; every later access uses !!, so those calls need onCreateView to
     * have run first.
     */
    var binding: NativeAdGroupBinding? = null
    /**
     * Filled with every configured language, the current one included, unlike list.
     */
    val allLanguages = ArrayList<LanguageItem>()
    val filteredLanguages = ArrayList<LanguageItem>()
    lateinit var languageAdapter: LanguageAdapter
    /**
     * Created in onCreateView and created again in onViewCreated; the adapter keeps the first
     * instance, while onLanguageSelected and syncLanguage use whichever instance is assigned at
     * call time.
     */
    lateinit var preferencesValues: PreferencesManager

    var searchActive = false
    /**
     * Set to true on a pick in the list; no method in this class resets it.
     */
    var languageChanged = false
    /**
     * Language shown in the header row, chosen in onCreateView from the stored "currentLanguage"
     * code.
     */
    lateinit var currentLang: LanguageItem

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view1: View = inflater.inflate(R.layout.fragment_language_on_boarding, container, false)
        val binding2 = NativeAdGroupBinding.bind(view1)
        this.binding = binding2

        activity?.let {
            preferencesValues = PreferencesManager(it)

            MainActivity.getInstance().logScreenView("language_scr_on_boarding")

            allLanguages.addAll(AppConfig.languages)

            // Example: stored "fr" with languages [en, fr, de]: index 0 misses and sets the
            // English fallback, index 1 matches, sets French and breaks. With no match every pass
            // sets English, so English is what remains.
            for (index in AppConfig.languages.indices) {
                if (AppConfig.languages[index].code == preferencesValues.getLocalizedString(
                        "currentLanguage")
                ) {
                    currentLang = AppConfig.languages[index]
                    break
                } else {
                    currentLang = LanguageItem(
                        "en", "English", R.drawable.en_new
                    )
                }
            }

            // The header row shows the current language's flag and name; iconImage starts
            // selected, and onLanguageSelected clears that.
            binding2.titleText.makeVisible()
            binding2.rightIcon.setImageResource(currentLang.flagRes)
            binding2.captionText.text = currentLang.name
            binding2.iconImage.isSelected = true
        }

        // Copies the configured languages so that removing the current one below leaves
        // AppConfig.languages untouched.
        list = ArrayList()
        val languages = list

        for (i in 0 until AppConfig.languages.size) {
            languages.add(AppConfig.languages[i])
        }

        // Linear search for the stored current code; element is left null when the end is reached
        // without a match.
        val iterator: Iterator<LanguageItem> = list.iterator()
        var element: LanguageItem?

        while (true) {
            if (!iterator.hasNext()) {
                element = null
                break
            }
            element = iterator.next()
            if (element.code == preferencesValues.getLocalizedString("currentLanguage")) {
                break
            }
        }

        val current = element
        // Takes the current language out of the list so that it appears only in the header row.
        // For example, [en, fr, de] with stored "fr" becomes [en, de]. When element is null,
        // remove(null) finds nothing and the list keeps every language.
        list.remove(current)

        activity?.let {
            // The adapter gets this fragment as its selection callback plus the header's
            // iconImage, so a row pick can reach onLanguageSelected.
            languageAdapter = LanguageAdapter(
                it, list, this, preferencesValues,
                binding2.iconImage
            )
            binding2.itemList.layoutManager = LinearLayoutManager(context)
            binding2.itemList.adapter = languageAdapter
            // Clears and unfocuses the search field so the screen opens with empty search text.
            binding2.searchInput.setText("")
            binding2.searchInput.clearFocus()
        }

        return binding2.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { it.showSystemBars() }

        // Replaces the instance made in onCreateView; the adapter still holds the earlier one.
        activity?.let { preferencesValues = PreferencesManager(it) }
        MainActivity.isAppStart = true
        logAnalyticsEvent("on_create_language_onboarding")

        // Registers as the application-wide native ad callback; onImpression and onDestroy set it
        // back to null.
        MyApplication.getInstance().nativeAdCallback = this

        activity?.let { activity ->
            backPressedCallback = BackPressedCallback(activity, this)
            // The callback is tied to this screen's view, so it leaves with the screen.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // Static banner host; onBannerImpression and onDestroyView clear it again.
        BannerAds.adHostFragment = this

        // Two ad paths. When the time-zone check is true, a banner loads in the header (or the
        // header hides for a user with purchases), and the native container always hides.
        // Otherwise a native ad is requested unless there are purchases or ads are disabled, and
        // the header always hides.
        if (RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            if (!PurchaseManager.hasPurchases) {
                // Loads only into an empty container, so a banner already attached is not
                // requested again.
                if (binding!!.header.yandexAdContainerView.childCount == 0) {
                    binding!!.header.yandexAdContainerView.removeAllViewsInLayout()
                    binding!!.header.yandexAdContainerView.removeAllViews()


                    activity?.let {
                        BannerAds.loadBanner(
                            it, binding!!.header.yandexAdContainerView,
                            1, BannerLoadListener(this)
                        )
                    }

                }
            } else {
                binding!!.header.root.makeGone()
            }

            binding!!.nativeAdContainer.makeGone()
        } else {
            activity?.let { safeActivity ->
                if (PurchaseManager.hasPurchases || !AppConfig.adsEnabled) {
                    binding!!.nativeAdContainer.makeGone()
                } else {
                    // The two configs differ only here. startPage 1 uses content_background, the
                    // title colour for the headline and a corner of 5. Any other value uses
                    // admob_template_bg and first sets zero margins on both ad layouts.
                    val config = if (AppConfig.startPage == 1) {
                        NativeAdConfig(
                            nativeAdContainer = binding!!.nativeAdContainer,
                            adFrame = binding!!.nativeAdContainer.adFrame,
                            loadingAdFrame = binding!!.nativeAdContainer.loadingAdFrame,
                            layoutId = getAdLayout(),
                            adUnitId = safeActivity.getString(R.string.admob_native_id_high),
                            adFrameBackground = ContextCompat.getColor(safeActivity, R.color.content_background),
                            adFrameStroke = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                            headlineColor = ContextCompat.getColor(safeActivity, R.color.title),
                            adFrameCorner = 5,
                            ctaTextColor = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                            ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                            ratingBackground = getPlaceholderIcon(),
                            ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                        )
                    } else {
                        binding!!.nativeAdsLayout.setMargins(0, 0, 0, 0)
                        binding!!.nativeAdContainer.setMargins(0, 0, 0, 0)
                        NativeAdConfig(
                            nativeAdContainer = binding!!.nativeAdContainer,
                            adFrame = binding!!.nativeAdContainer.adFrame,
                            loadingAdFrame = binding!!.nativeAdContainer.loadingAdFrame,
                            layoutId = getAdLayout(),
                            adUnitId = safeActivity.getString(R.string.admob_native_id_high),
                            adFrameBackground = ContextCompat.getColor(safeActivity, R.color.admob_template_bg),
                            adFrameStroke = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                            ctaTextColor = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                            ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                            ratingBackground = getPlaceholderIcon(),
                            ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                        )
                    }

                    // Only sends the request; onLoaded builds the same config again and binds any
                    // NativeAd it receives.
                    NativeAdLoader(safeActivity).requestNativeAd(config, LanguageNativeAdLambda)
                }
            }
            binding!!.header.root.makeGone()
        }

        activity?.let { safeActivity ->
            binding!!.apply {
                // Each listener object is given this fragment, and some also the binding, so it
                // can work on this screen's state and views.
                searchInput.setOnClickListener(SearchClickListener(this@LanguageOnBoardingFragment, binding!!))
                searchInput.setOnTouchListener(SearchTouchListener(this@LanguageOnBoardingFragment))
                searchInput.addTextChangedListener(SearchTextWatcher(this@LanguageOnBoardingFragment))
                searchButton.setClickListener(
                    safeActivity,
                    "btn_search_language_clicked",
                    action = SearchLanguageClick(safeActivity)
                )
                titleText.setClickListener(
                    safeActivity,
                    "obs_next_btn_clicked",
                    action = NextButtonClick(
                        this@LanguageOnBoardingFragment,
                        binding!!
                    )
                )
                // The icon and the caption report the same analytics name and rate value, so both
                // behave as one system-default button.
                iconImage.setClickListener(
                    analytics = "language_fragment_system_default_btn",
                    rateMills = 100L,
                    action = SystemDefaultIconClick(
                        safeActivity,
                        this@LanguageOnBoardingFragment,
                        binding!!
                    )
                )
                captionText.setClickListener(
                    analytics = "language_fragment_system_default_btn",
                    rateMills = 100L,
                    action = SystemDefaultTextClick(
                        safeActivity,
                        this@LanguageOnBoardingFragment,
                        binding!!
                    )
                )
            }
        }
    }

    /**
     * themeMode 2 gives the dark placeholder; 1 and every other value give ic_ads_icon.
     */
    private fun getPlaceholderIcon(): Int {
        return when (AppConfig.themeMode) {
            1 -> R.drawable.ic_ads_icon
            2 -> R.drawable.ads_dark_placeholder
            else -> R.drawable.ic_ads_icon
        }
    }

    /**
     * defaultSortMode chooses the ad layout: 1 gives SEVEN_A, 2 gives SEVEN_B, 3 gives EIGHT_A,
     * and any other value, such as 0, gives SEVEN_B.
     */
    private fun getAdLayout(): AdLayoutId {
        return when (AppConfig.defaultSortMode) {
            1 -> AdLayoutId.SEVEN_A
            2 -> AdLayoutId.SEVEN_B
            3 -> AdLayoutId.EIGHT_A
            else -> AdLayoutId.SEVEN_B
        }
    }

    /**
     * Repeats the branch logic from onViewCreated so the bound ad uses the same config as the
     * request. The purchase and ads-enabled check runs again, so an ad that arrives after a
     * purchase is hidden instead of bound.
     */
    override fun onLoaded(nativeAd: NativeAd) {
        activity?.let { safeActivity ->
            if (PurchaseManager.hasPurchases || !AppConfig.adsEnabled) {
                binding!!.nativeAdContainer.makeGone()
            } else {
                val config = if (AppConfig.startPage == 1) {
                    NativeAdConfig(
                        nativeAdContainer = binding!!.nativeAdContainer,
                        adFrame = binding!!.nativeAdContainer.adFrame,
                        loadingAdFrame = binding!!.nativeAdContainer.loadingAdFrame,
                        layoutId = getAdLayout(),
                        adUnitId = safeActivity.getString(R.string.admob_native_id_high),
                        adFrameBackground = ContextCompat.getColor(safeActivity, R.color.content_background),
                        adFrameStroke = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                        headlineColor = ContextCompat.getColor(safeActivity, R.color.title),
                        adFrameCorner = 5,
                        ctaTextColor = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                        ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                        ratingBackground = getPlaceholderIcon(),
                        ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                    )
                } else {
                    binding!!.nativeAdsLayout.setMargins(0, 0, 0, 0)
                    binding!!.nativeAdContainer.setMargins(0, 0, 0, 0)
                    NativeAdConfig(
                        nativeAdContainer = binding!!.nativeAdContainer,
                        adFrame = binding!!.nativeAdContainer.adFrame,
                        loadingAdFrame = binding!!.nativeAdContainer.loadingAdFrame,
                        layoutId = getAdLayout(),
                        adUnitId = safeActivity.getString(R.string.admob_native_id_high),
                        adFrameBackground = ContextCompat.getColor(safeActivity, R.color.admob_template_bg),
                        adFrameStroke = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                        ctaTextColor = ContextCompat.getColor(safeActivity, R.color.secondBgColor),
                        ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                        ratingBackground = getPlaceholderIcon(),
                        ratingTint = if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                    )
                }

                NativeAdLoader(safeActivity).bindNativeAd(nativeAd, config)
            }
        }
    }

    override fun onFailed() {
        // Hides the whole native container so no empty ad frame stays on screen.
        binding!!.nativeAdContainer.makeGone()
    }

    override fun onImpression() {
        // Clears the application-wide callback on the first impression, so this fragment receives
        // no further native callbacks through it.
        MyApplication.getInstance().nativeAdCallback = null
        activity?.let {
            // The interstitial is preloaded only when all four conditions hold: no purchase, a
            // network connection, autoPlayEnabled and showHomeScrollNative.
            if (!PurchaseManager.hasPurchases) {
                if (it.isNetworkAvailable()) {
                    if (AppConfig.autoPlayEnabled) {
                        if (AppConfig.showHomeScrollNative) {
                            NativeAdLoader(it).loadHomeAd(it.resources.getString(R.string.interstitial_id))
                        }
                    }
                }
            }
        }
    }

    fun hideKeyboard() {
        // Called from onPause and onDestroy, when activity or view may already be null; each is
        // read with ?. and a null window token is passed as is.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
    }

    // Shows the banner container and attaches the loaded banner view if it is not attached yet
    fun showBannerView() {
        // Hides the loading text and shows the container, which takes the banner's height through
        // WRAP_CONTENT.
        binding!!.header.yandexLoadingBannerTv?.makeGone()
        binding!!.header.yandexAdContainerView?.makeVisible()
        binding!!.header.yandexAdContainerView.layoutParams =
            binding!!.header.yandexAdContainerView.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        try {
            // Attaches the shared banner only when it exists and has no parent, because an Android
            // view that already has a parent cannot be added to another ViewGroup.
            if (BannerAds.bannerView?.parent == null && BannerAds.bannerView != null) {
                binding!!.header.yandexAdContainerView.removeAllViewsInLayout()
                binding!!.header.yandexAdContainerView.removeAllViews()
                binding!!.header.yandexAdContainerView.addView(BannerAds.bannerView)
            }
        } catch (e: IllegalStateException) {
            AdLogger.log(this, "Exception = " + e.message)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * The adapter calls this on a row pick. It leaves "currentLanguage" unchanged and only records
     * the pick under languageKey.
     */
    override fun onLanguageSelected(code: String?, selectedView: View, wholeItem: ConstraintLayout) {

        languageChanged = true
        binding!!.iconImage.isSelected = false

        // Records that a language has now been set explicitly.
        preferencesValues.putBoolean("IS_FIRST_TIME_LANG_SET", false)

        // Stores the code only when it matches a configured language, so a null or unknown code
        // leaves the stored value unchanged.
        for (index in AppConfig.languages.indices) {
            if (AppConfig.languages[index].code == code) {
                preferencesValues.putString(languageKey, code)
            }
        }

        // Replaces the system-default marker with the check drawable, set both as foreground and
        // as image.
        binding!!.divider.makeGone()
        val drawable = activity?.let {
            ContextCompat.getDrawable(
                it, R.drawable.ic_check_language
            )
        }
        binding!!.iconImage.setForeground(drawable)
        binding!!.iconImage.setImageResource(R.drawable.ic_check_language)

        // Rebinds every row, since any row's look may depend on the new pick.
        languageAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops both static references so they no longer point at this fragment or at a view
        // inside its destroyed layout.
        BannerAds.adHostFragment = null
        BannerAds.bannerView = null
    }

    override fun onDestroy() {
        // Logs before super.onDestroy, while the fragment is still fully alive.
        logAnalyticsEvent("on_destroy_language_on_boarding")
        super.onDestroy()
        hideKeyboard()
        // Clears the native callback here as well, for the case where no impression ever cleared
        // it.
        MyApplication.getInstance().nativeAdCallback = null
    }

    override fun onBannerLoaded() {
        // After the banner is shown, the outer ad layout switches to WRAP_CONTENT so it follows
        // the banner's height.
        showBannerView()
        binding!!.nativeAdsLayout.layoutParams = binding!!.nativeAdsLayout.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onBannerFailed() {
        // Hides the loading text, the banner root and the container, so a failed banner leaves no
        // gap.
        binding!!.header.yandexLoadingBannerTv.makeGone()
        binding!!.header.bannerContainerRoot.makeGone()
        binding!!.header.yandexAdContainerView.makeGone()
    }

    override fun onBannerImpression() {
        // Only the host reference is cleared; the banner view itself stays attached until
        // onDestroyView.
        BannerAds.adHostFragment = null
    }

    companion object {
        @JvmStatic
        fun syncLanguage(fragment: LanguageOnBoardingFragment) {
            val prefs = fragment.preferencesValues
            val firstTimeLang = prefs.getString(fragment.languageKey)

            for (i in AppConfig.languages.indices) {
                if (AppConfig.languages[i].code == firstTimeLang) {
                    fragment.preferencesValues.apply {
                        saveString("currentLanguage", AppConfig.languages[i].code)
                    }
                    break
                }
            }
        }
    }

}
