/*
 * Runs the settings screen: it loads stored preferences into the switches, language label and
 * subtitle, gives each row an action object, and places one of two kinds of banner ad.
 * onViewCreated picks the banner from RussiaTimeZoneChecker. Outside that case the AdHolder
 * collapsible banner goes into frameLayout; inside it BannerAds fills bannerScreen, and the other
 * container is hidden. Both ad holders are shared objects, so the fragment registers itself as
 * their listener or host, moves their single ad view into its own containers, and clears those
 * links again in onBannerImpression, clearAdCallback and onDestroyView. onActivityResult handles
 * the ringtone picker result (request code 999), and onResume re-syncs the ringtone switch and the
 * back handler.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import actions.BackToHomeAction
import actions.FeedbackAction
import petprofile.actions.NavigateFromMyPetsAction
import actions.PrivacyPolicyAction
import app.ui.adlayout.isDarkMode
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import ads.AdHolder
import ads.AdHostCallbacks
import jallavex.FragmentActionLambda
import jallavex.NavigationActions
import app.bannerads.BannerAdHost
import app.bannerads.BannerAds
import base.BaseFragment
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.ui.binding.SettingsBinding
import app.config.AppConfig
import language.LanguageSelectAction
import language.LanguageSelectAltAction
import app.settings.listeners.AdStatusCallback
import app.settings.listeners.BackPressCallback
import app.settings.listeners.BannerStateCallback
import app.settings.listeners.ClearAdsNavigateAction
import app.settings.listeners.DefaultRingtoneListener
import app.settings.listeners.NavigateAction
import app.settings.listeners.NavigateFromSplashAction
import app.settings.listeners.RateUsDialogAction
import app.settings.listeners.ThemeSwitchListener
import logging.AdLogger
import app.prefs.PreferencesManager

class SettingsFragment : BaseFragment(), AdHostCallbacks, BannerAdHost {

    /**
     * Set in onCreateView; every binding!! in this class assumes it is non-null, so these methods
     * may only run while the view exists.
     */
    var binding: SettingsBinding? = null

    /**
     * Kept so onResume can uncheck the ringtone switch when the app may no longer write system
     * settings.
     */
    private var ringtoneSwitch: SwitchCompat? = null

    var isReloadPending = false

    var rating = 0f
    /**
     * Built on first use from the fragment's context; reading it while the fragment has no context
     * throws NullPointerException, so it can only be used between attach and detach.
     */
    val prefs: PreferencesManager by lazy {
        PreferencesManager(context ?: return@lazy kotlin.run { throw NullPointerException() })
    }
    /**
     * lateinit because it needs the activity; onResume checks isInitialized before removing an
     * earlier instance.
     */
    private lateinit var backPressedCallback: BackPressCallback

    /**
     * Clears the host link that onViewCreated set, after the first impression of the banner.
     */
    override fun onBannerImpression() {
        BannerAds.adHostFragment = null
    }

    /**
     * BannerAds has a banner ready: loadYandexBanner puts its view into bannerScreen, then the
     * outer bannerAdsLayout switches to WRAP_CONTENT so it takes the ad's height.
     */
    override fun onBannerLoaded() {
        loadYandexBanner()
        val layoutParams = binding!!.bannerAdsLayout.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding!!.bannerAdsLayout.layoutParams = layoutParams
    }

    /**
     * Hides the loading label and both bannerScreen containers so no empty placeholder stays on
     * screen.
     */
    override fun onBannerFailed() {
        binding!!.bannerScreen.yandexLoadingBannerTv.makeGone()
        binding!!.bannerScreen.bannerContainerRoot.makeGone()
        binding!!.bannerScreen.yandexAdContainerView.makeGone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the system ringtone picker
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            try {
                activity?.let {
                    val uri =
                        data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    // A null URI leaves the system default ringtone as it was.
                    if (uri != null) {
                        RingtoneManager.setActualDefaultRingtoneUri(
                            it,
                            RingtoneManager.TYPE_RINGTONE,
                            uri
                        )
                    }
                    // Reads the default back from the system instead of using uri, so the title
                    // reflects what the system holds even when uri was null.
                    val chosenRingtone =
                        RingtoneManager.getRingtone(
                            it,
                            RingtoneManager.getActualDefaultRingtoneUri(
                                it,
                                RingtoneManager.TYPE_RINGTONE
                            )
                        )
                    val ringtoneName =
                        chosenRingtone.getTitle(it).toString()
                    // The toast appears only if that title differs, ignoring case, from the name
                    // stored under "current": "Robin" against "robin" shows nothing, "Robin"
                    // against "Owl" shows the toast.
                    val currentRingtone = prefs.getLocalizedString("current")
                    if (!currentRingtone.equals(ringtoneName, ignoreCase = true)) {
                        Toast.makeText(
                            it,
                            R.string.ringtone_set_successfully,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            } catch (np: NullPointerException) {
                // Failures, such as a SecurityException when writing the default ringtone is not
                // permitted, are only logged and the screen stays open.
                Log.i("Tlogs", "exception in onActivityResult: ${np.message}")
            } catch (e: Exception) {
                Log.i("Tlogs", "exception in onActivityResult: ${e.message}")
            }
        }
    }

    /**
     * Hides the loading label and shows yandexAdContainerView at WRAP_CONTENT height. It then adds
     * BannerAds.bannerView only if that view has no parent yet, clearing the container first so it
     * holds just this ad.
     */
    fun loadYandexBanner() {
        binding!!.bannerScreen.yandexLoadingBannerTv.makeGone()
        binding!!.bannerScreen.yandexAdContainerView.makeVisible()
        val layoutParams = binding!!.bannerScreen.yandexAdContainerView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding!!.bannerScreen.yandexAdContainerView.layoutParams = layoutParams
        try {
            // A view that already sits in a hierarchy is left in place, because adding a view that
            // has a parent throws IllegalStateException, which the catch below logs.
            if (BannerAds.bannerView?.parent == null) {
                if (BannerAds.bannerView != null) {
                    val parent: ViewParent? = BannerAds.bannerView?.parent
                    if (parent is ViewGroup) {
                        parent.removeView(BannerAds.bannerView)
                    }
                    if (parent is ViewGroup) {
                        parent.removeAllViews()
                    }
                    binding!!.bannerScreen.yandexAdContainerView.removeAllViewsInLayout()
                    binding!!.bannerScreen.yandexAdContainerView.removeAllViews()
                    binding!!.bannerScreen.yandexAdContainerView.addView(BannerAds.bannerView)
                }
            }
        } catch (e: IllegalStateException) {
            AdLogger.log(this, "Exception = ${e.message}")
        }
    }

    /**
     * Three outcomes. With purchases, the ad frame is hidden. With an empty container,
     * AdHolder.load fetches the banner set by AppConfig.settingsCollapsibleBanner and reports
     * through AdStatusCallback. With a filled container, showAdContainer shows it again.
     */
    private fun loadAdBanner() {
        if (!PurchaseManager.hasPurchases) {
            if (binding!!.frameLayout.adContainerView.childCount == 0) {
                activity?.let {
                    AdHolder.load(
                        it,
                        binding!!.frameLayout,
                        binding!!.frameLayout.adContainerView,
                        AppConfig.settingsCollapsibleBanner,
                        AdStatusCallback(this)
                    )
                }
            } else {
                showAdContainer()
            }
        } else {
            binding!!.frameLayout.root.makeGone()
        }
    }

    override fun hideAds() {
        binding!!.frameLayout.root.makeGone()
    }

    /**
     * Shows the ad again only when the container is empty, so a banner already in place is not
     * detached and re-added.
     */
    override fun showAdIfEmpty() {
        if (binding!!.frameLayout.adContainerView.childCount == 0) {
            showAdContainer()
        }
    }

    /**
     * Drops the reference to this fragment that onCreateView and onViewCreated store in
     * AdHolder.listener.
     */
    override fun clearAdCallback() {
        AdHolder.listener = null
    }

    /**
     * Acts only while the fragment is added and visible. If AdHolder already holds an ad view, the
     * view is detached from its old parent, since a view can have one parent only. It is then
     * placed alone in adContainerView at WRAP_CONTENT height, with the loading label hidden. With
     * no ad view it falls back to loadAdBanner.
     */
    fun showAdContainer() {
        if (isAdded && isVisible) {
            binding!!.frameLayout.adContainerView.makeVisible()
            try {
                if (AdHolder.adView != null) {
                    if (AdHolder.adView != null) {
                        val parent: ViewParent? = AdHolder.adView?.parent
                        if (parent is ViewGroup) {
                            parent.removeView(AdHolder.adView)
                        }
                        if (parent is ViewGroup) {
                            parent.removeAllViews()
                        }
                    }
                    val layoutParams = binding!!.frameLayout.adContainerView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding!!.frameLayout.adContainerView.layoutParams = layoutParams
                    binding!!.frameLayout.root.makeVisible()
                    binding!!.frameLayout.adContainerView.makeVisible()
                    binding!!.frameLayout.adContainerView.removeAllViews()
                    binding!!.frameLayout.loadingBannerTv.makeGone()
                    binding!!.frameLayout.adContainerView.addView(AdHolder.adView)
                } else {
                    loadAdBanner()
                }
            } catch (e: IllegalStateException) {
                AdLogger.log(this, "Exception = ${e.message}")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates and binds here, so binding and ringtoneSwitch exist before onViewCreated runs.
        val view = inflater.inflate(R.layout.settings, container, false)
        binding = SettingsBinding.bind(view)
        AdHolder.listener = this
        ringtoneSwitch = binding!!.ringtoneSwitch
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.instance?.logScreenView("settings_fragment")
        val ringSwitch = binding!!.ringtoneSwitch
        // The switch starts from the stored "defaultRing" flag, false when unset; onResume may
        // still clear it.
        val switchState = prefs.prefs!!.getBoolean("defaultRing", false)
        ringSwitch.isChecked = switchState
        // The label gets the name of the AppConfig.languages entry whose code matches the stored
        // "currentLanguage". Each non-matching entry before it writes "English", so the label
        // reads "English" when nothing matches. If the third entry matches, the first two passes
        // write "English" and the third writes its name and breaks.
        var result = ""
        for (i in AppConfig.languages.indices) {
            if (AppConfig.languages[i].code == prefs.getLocalizedString("currentLanguage")) {
                result = AppConfig.languages[i].name
                break
            } else {
                result = "English"
            }
        }
        binding!!.languageView.text = result
        // Registers this fragment with both ad holders before either load starts, so their
        // callbacks can reach this instance.
        BannerAds.adHostFragment = this
        AdHolder.listener = this
        // Decides which banner system this screen uses. Whichever branch runs, it hides the
        // container of the other system.
        val containsRussiaTimeZone = RussiaTimeZoneChecker.containsRussiaTimeZone()
        if (!containsRussiaTimeZone) {
            // A banner already loaded elsewhere is destroyed and cleared, so loadAdBanner requests
            // a new one instead of reusing it.
            if (AdHolder.loaded) {
                AdHolder.adView?.destroy()
                AdHolder.adView = null
                AdHolder.loaded = false
            }
            loadAdBanner()
            binding!!.bannerScreen.root.makeGone()
        } else {
            if (!PurchaseManager.hasPurchases) {
                // Loads only into an empty container and only for users without purchases; with
                // purchases the whole bannerScreen is hidden.
                if (binding!!.bannerScreen.yandexAdContainerView.childCount == 0) {
                    binding!!.bannerScreen.yandexAdContainerView.removeAllViewsInLayout()
                    binding!!.bannerScreen.yandexAdContainerView.removeAllViews()

                    activity?.let {
                        BannerAds.loadBanner(
                            it,
                            binding!!.bannerScreen.yandexAdContainerView,
                            2,
                            BannerStateCallback(this)
                        )
                    }
                }
            } else {
                binding!!.bannerScreen.root.makeGone()
            }
            binding!!.frameLayout.root.makeGone()
        }
        // Span values 1, 2 and 3 choose the subtitle text; any other value leaves the text from
        // the layout.
        val span = prefs.getSpan()
        when (span) {
            1 -> {
                binding?.subtitleView?.text =
                    context?.resources?.getString(R.string.seconds_label)
            }

            2 -> {
                binding?.subtitleView?.text =
                    context?.resources?.getString(R.string.fifteen_hours)
            }

            3 -> {
                binding?.subtitleView?.text =
                    context?.resources?.getString(R.string.twelve_hours)
            }
        }
        if (PurchaseManager.hasPurchases) {
            binding!!.proGroup.makeGone()
        }
        // Set before ThemeSwitchListener is attached below, so showing the current dark mode state
        // does not trigger a theme change.
        activity?.let {
            val isDark = it.isDarkMode()
            binding?.themeSwitch?.isChecked = isDark
        }
        // Each row passes setClickListener an event string, 0L and an action object built with
        // this fragment; the action objects do the work.
        activity?.let { activity ->
            val backButton = binding!!.backButton
            backButton.setClickListener(
                activity,
                "settings_screen_back_to_hs",
                0L,
                NavigationActions(this, 1)
            )

            binding!!.themeSwitch.setOnCheckedChangeListener(
                ThemeSwitchListener(
                    activity,
                    this,
                    binding!!
                )
            )

            binding!!.goProLayout.setClickListener(
                activity,
                "btn_go_pro_clicked",
                0L,
                NavigateFromSplashAction(this)
            )

            binding!!.rateView.setClickListener(
                activity,
                "btn_rate_us_clicked",
                0L,
                RateUsDialogAction(this)
            )

            binding!!.licenseView.setClickListener(
                activity,
                "btn_license_clicked",
                0L,
                NavigateAction(this)
            )
            binding!!.privacyView.setClickListener(
                activity,
                "btn_privacy_policy_clicked",
                0L,
                PrivacyPolicyAction(this, 1)
            )

            binding!!.feedbackView.setClickListener(
                activity,
                "btn_feedback_clicked",
                0L,
                FeedbackAction(this, 1)
            )
            binding!!.languageView.setClickListener(
                activity,
                "btn_set_language_clicked",
                0L,
                LanguageSelectAction(this, 1)
            )

            binding!!.languageView2.setClickListener(
                activity,
                "btn_set_language_clicked",
                0L,
                LanguageSelectAltAction(this, 1)
            )

            backButton.setClickListener(
                activity,
                "settings_screen_back_to_hs",
                0L,
                BackToHomeAction(this, 1)
            )

            // Attached after the initial isChecked assignment, so restoring the stored state does
            // not fire it.
            binding!!.ringtoneSwitch.setOnCheckedChangeListener(
                DefaultRingtoneListener(
                    activity, this
                )
            )

            binding!!.shareView.setClickListener(
                activity,
                "btn_share_clicked",
                0L,
                FragmentActionLambda(this, 2)
            )

            binding!!.favoritesLayout.setClickListener(
                activity,
                "btn_favorites_clicked",
                0L,
                NavigateFromMyPetsAction(1, this)
            )

            binding!!.changeUiView.setClickListener(
                activity,
                "btn_change_ui_clicked",
                0L,
                ClearAdsNavigateAction(this)
            )
        }
    }

    /**
     * Runs on every return to the screen. It hides the pro group after a purchase and swallows any
     * exception from the ringtone lookups.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (PurchaseManager.hasPurchases) {
                binding!!.proGroup.makeGone()
            }
            val ring =
                RingtoneManager.getActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE
                )
            val ringtone = context?.let { RingtoneManager.getRingtone(it, ring) }
            if (context != null && ringtone != null) {
                ringtone.getTitle(context)
            }
            // Unchecking here happens after DefaultRingtoneListener is attached, so it fires that
            // listener if the switch was on.
            if (!Settings.System.canWrite(context)) {
                ringtoneSwitch?.isChecked = false
            }
        } catch (_: Exception) {
        }
        activity?.let {
            // On the first resume the lateinit field is unset and reading it would throw, hence
            // the isInitialized check.
            if (::backPressedCallback.isInitialized) backPressedCallback.remove()
            backPressedCallback = BackPressCallback(it, this)
            // The callback is tied to this screen's view, and the one of an earlier resume is removed.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    /**
     * Clears the "is_lang_changed" flag when the fragment is destroyed, writing only if it is set.
     */
    override fun onDestroy() {
        logAnalyticsEvent("on_destroy_settings_fragment")
        val preferences = prefs
        val sharedPref = preferences.prefs!!
        if (sharedPref.getBoolean("is_lang_changed", false)) {
            preferences.putBoolean("is_lang_changed", false)
        }
        super.onDestroy()
    }

    /**
     * BannerAds holds the banner view and its host in shared fields; clearing them after the view
     * is gone stops them pointing at this destroyed view and fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BannerAds.bannerView = null
        BannerAds.adHostFragment = null
    }
}
