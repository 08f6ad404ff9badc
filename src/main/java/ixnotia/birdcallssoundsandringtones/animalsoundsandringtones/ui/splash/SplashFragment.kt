/*
 * Shows the launch splash screen, runs consent or ad preloading, animates a countdown progress bar
 * and then sends the user on to onboarding, a premium screen, tips or the main screen. In
 * onCreateView a MainActivity host with network goes through the consent request; without network
 * it preloads an interstitial and possibly a native ad and starts the timer. Timer state lives in
 * SplashViewModel (totalDuration, remainingDuration, elapsedTime, step), so onPause can save it
 * and onResume can rebuild SplashCountDownTimer from where it stopped. navigateNext shows an
 * interstitial through one of two managers, picked by containsRussiaTimeZone(), and chooses the
 * destination inside that ad's callback; onResume repeats the same routing when pendingNavigation
 * is set. onViewCreated and onDestroyView switch AppOpenManager.isShowAd and isSplashShowing as a
 * pair around the splash view's life.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.splash

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

import ads.InterstitialManager
import base.BaseFragment
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import callbacks.BackPressedCallback
import callbacks.SplashCountDownTimer
import app.config.AppConfig
import consent.ConsentFailureListener
import app.consent.ConsentManager
import app.ui.binding.LoadingBinding
import app.ui.adlayout.findNavController
import app.ui.adlayout.hideSystemBars
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeVisible
import app.ui.adlayout.showSystemBars
import app.ads.interstitial.InterstitialAdManager
import ads.nativead.NativeAdLoader
import app.openad.AppOpenManager
import app.prefs.PreferencesManager

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import kotlin.random.Random

/**
 * Covers the deprecated platform calls used below, such as resources.getColor, activeNetworkInfo
 * and window.statusBarColor.
 */
@Suppress("DEPRECATION")
class SplashFragment : BaseFragment() {

    /**
     * Nullable so it can be dropped in onDestroy; every use goes through ?., so late calls after
     * that do nothing instead of failing.
     */
    var binding: LoadingBinding? = null
    val viewModel: SplashViewModel by viewModels()
    /**
     * Assigned only when an activity is attached in onCreateView; every later prefs.prefs!! read
     * depends on that assignment having happened.
     */
    private lateinit var prefs: PreferencesManager
    /**
     * At most one timer is kept: startProgressTimer cancels the old one before replacing it, and
     * onPause and the interstitial callback cancel it too.
     */
    private var countDownTimer: SplashCountDownTimer? = null
    lateinit var backPressedCallback: BackPressedCallback
    /**
     * Set just before navigating away from the interstitial callback, so onResume can repeat the
     * routing if the fragment comes back while the splash is still the current destination.
     */
    private var pendingNavigation: Boolean = false

    companion object {
        /** True while the splash is on screen (app-open ads stay off then). */
        var isSplashShowing = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logAnalyticsEvent("on_create_splash_fragment")

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = LoadingBinding.inflate(inflater, container, false)
        activity?.hideSystemBars()
        activity?.let {
            prefs = PreferencesManager(it)
        }

        activity?.let {
            backPressedCallback = BackPressedCallback(true)
            // The callback is tied to the splash's view, so it stops swallowing back once the
            // splash is gone.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
        }
        // Cleared here and again in onViewCreated.
        MainActivity.isAppStart = false
        // Builds one line of text from two colored parts joined by an uncolored space: the
        // developer credit in toolbar_text color, then the version in light_text_color.
        val spannableMessage = SpannableStringBuilder()
        val appName = SpannableString(getString(R.string.developer_credit)).apply {
            // The span runs from 0 to the full length with flags 0, so the whole credit string
            // takes the color.
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.toolbar_text)),
                0,
                length,
                0
            )
        }


        val space = SpannableString(" ")


        val version = SpannableString(getString(R.string.version)).apply {
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.light_text_color)),
                0,
                length,
                0
            )
        }

        spannableMessage.append(appName)
        spannableMessage.append(space)
        spannableMessage.append(version)

        binding?.messageText?.setText(spannableMessage, TextView.BufferType.SPANNABLE)

        val isFirstSession = prefs.prefs!!.getBoolean("show_onboarding", true)

        // Only a MainActivity host goes through consent or ad preloading; any other host just
        // resets the bar below.
        activity?.apply {
            when (this) {
                is MainActivity -> {

                    this.let { mainActivity ->
                        if (mainActivity.isNetworkAvailable()) {
                            val consentManager = ConsentManager.getInstance(mainActivity)
                            // The form error is ignored, so success, a form error and a failed
                            // info update all continue to onAllPermissionsGranted.
                            val onConsentGathered: (FormError?) -> Unit = {
                                mainActivity.onAllPermissionsGranted()
                            }
                            // Built with no test device or debug geography, so these settings add
                            // nothing beyond the defaults.
                            val debugSettings = ConsentDebugSettings.Builder(mainActivity).build()
                            val params = ConsentRequestParameters.Builder()
                                .setConsentDebugSettings(debugSettings)
                                .build()
                            // The consent form is shown only after the consent info has been updated
                            consentManager.consentInformation.requestConsentInfoUpdate(
                                mainActivity,
                                params,
                                {
                                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity) { formError ->
                                        onConsentGathered(formError)
                                    }
                                },
                                ConsentFailureListener(onConsentGathered)
                            )

                        } else {
                            // Offline path: no consent request here, only ad preloading and the
                            // local countdown.
                            logAnalyticsEvent("splash_load_call")
                            // Preloading happens only when the config flag is on and the user has
                            // no purchases.
                            if (AppConfig.showSplashInterstitial && !PurchaseManager.hasPurchases) {

                                // The manager used to preload matches the one navigateNext later
                                // shows through: InterstitialAdManager when
                                // containsRussiaTimeZone() is true, InterstitialManager otherwise,
                                // each with its own ad unit string.
                                if (RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                                    InterstitialAdManager.instance.loadAd(
                                        {},
                                        mainActivity,
                                        this@SplashFragment.context?.resources!!.getString(
                                            R.string.admob_interstitial_with_tips
                                        )
                                    )
                                } else {
                                    InterstitialManager.loadInterstitial(
                                        mainActivity,
                                        this@SplashFragment.resources.getString(
                                            R.string.admob_interstitial_with_tips_no_ru
                                        )
                                    )
                                }
                            }


                            // The native ad preload runs only on the InterstitialManager side of
                            // that split.
                            if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                                showSplashAd(mainActivity)
                            }
                            binding?.progressBar?.progress = 0

                            // In onCreateView the timer starts only on this offline path; onResume
                            // calls startProgressTimer as well.
                            startProgressTimer()
                        }
                    }
                }

            }
            binding?.progressBar?.progress = 0


        }

        return binding?.root
    }

    /**
     * Counts the device as online only when the active network is Wi-Fi or mobile; any other
     * active type returns false. Used by onResume, separate from the isNetworkAvailable extension
     * called on the activity.
     */
    private fun isNetworkAvailable(context: android.content.Context): Boolean {
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && (activeNetworkInfo.type == android.net.ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == android.net.ConnectivityManager.TYPE_MOBILE)
    }


    /**
     * Sets the bar's max to totalDuration and its progress to the time already spent, then runs a
     * new timer for what is left. For example total 8000 and remaining 3000 give max 8000,
     * progress 5000 and a 3000 timer. With nothing left it navigates at once; with no context it
     * does nothing.
     */
    private fun startProgressTimer() {
        context?.let { ctx ->


            binding?.progressBar?.makeVisible()
            binding?.progressBar?.max = viewModel.totalDuration.toInt()

            binding?.progressBar?.progress =
                (viewModel.totalDuration - viewModel.remainingDuration).toInt()

            countDownTimer?.cancel()
            // A zero remaining time means the countdown already finished, so no timer is made.
            if (viewModel.remainingDuration.toInt() != 0) {
                countDownTimer = SplashCountDownTimer(
                    this,
                    ctx,
                    viewModel.remainingDuration,
                    viewModel.step
                )
                countDownTimer?.start()
            } else {
                navigateNext()
            }
        }
    }

    /**
     * Picks which native ad to preload from the user's state, and loads nothing when the user has
     * purchases. A first session ("is_first", default true) loads the onboarding native when ads
     * are enabled; otherwise a premium config loads the premium native when ads and tutorial
     * onboarding are both enabled; otherwise the home native loads when the network is up and both
     * autoplay and home scroll native flags are on.
     */
    fun showSplashAd(mainActivity: Activity) {
        val isFirstSession = prefs.prefs!!.getBoolean("is_first", true)

        if (isFirstSession) {
            logAnalyticsEvent("first_time_user_splash")
            if (!PurchaseManager.hasPurchases) {
                if (AppConfig.adsEnabled) {

                    NativeAdLoader(mainActivity).loadHomeAd(
                        mainActivity.resources.getString(
                            R.string.admob_onboarding_native
                        )
                    )

                }
            }

        } else if (AppConfig.isPremium) {
            if (!PurchaseManager.hasPurchases) {
                if (AppConfig.adsEnabled && AppConfig.showTutorialOnboarding) {
                    NativeAdLoader(mainActivity).loadHomeAd(
                        mainActivity.resources.getString(R.string.admob_Premium_native)
                    )
                }
            }

        } else {
            logAnalyticsEvent("normal_user_splash")
            if (!PurchaseManager.hasPurchases) {
                if (mainActivity.isNetworkAvailable()) {
                    if (AppConfig.autoPlayEnabled && AppConfig.showHomeScrollNative) {
                        NativeAdLoader(mainActivity).loadHomeAd(
                            mainActivity.resources.getString(R.string.admob_home_native)
                        )
                    }
                }
            }

        }
    }

    /**
     * Shows an interstitial and routes inside its callback. Routing: a first session with no
     * purchases goes to onboarding; otherwise a premium config with no purchases goes to one of
     * two premium screens at random; otherwise no purchases goes to tips with fromSplash, and
     * purchases go to main.
     */
    fun navigateNext() {
        activity?.let { mainActivity ->

            var progressMax = binding?.progressBar?.max
            // Popping up to the splash inclusively removes it from the back stack, so Back from
            // the next screen never returns here.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.splashFragment, inclusive = true)
                .build()

            // Navigating by an action id that the current destination lacks throws
            // IllegalArgumentException, so each navigate is guarded; the check is repeated inside
            // the callback because the destination can change while the ad is on screen.
            if (findNavController()?.currentDestination?.id == R.id.splashFragment) {

                if (RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                    InterstitialAdManager.showIfAllowed(
                        {
                            if (findNavController()?.currentDestination?.id == R.id.splashFragment) {


                                if (prefs.prefs!!.getBoolean("is_first", true) && !PurchaseManager.hasPurchases) {
                                    // Onboarding is reached here only when remainingDuration
                                    // equals that saved max; for example max 8000 and
                                    // remainingDuration 8000 pass, 3000 does not. The assignment
                                    // at the end of this method sets remainingDuration to the same
                                    // max, so a callback that runs after it passes.
                                    if (viewModel.remainingDuration == progressMax!!.toLong()) {
                                        if (findNavController()?.currentDestination?.id == R.id.splashFragment) {
                                            findNavController()?.navigate(
                                                R.id.action_splashFragment_to_onboarding1Fragment,
                                                null,
                                                navOptions
                                            )
                                        }
                                    }

                                } else {
                                    if (AppConfig.isPremium && !PurchaseManager.hasPurchases) {
                                        // Random.nextInt(1, 3) returns 1 or 2 with equal odds,
                                        // each opening one of the two premium screens.
                                        when (Random.nextInt(1, 3)) {
                                            1 -> findNavController()?.navigate(
                                                R.id.action_splashFragment_to_premium1Fragment,
                                                null,
                                                navOptions
                                            )

                                            2 -> findNavController()?.navigate(
                                                R.id.action_splashFragment_to_premium2Fragment,
                                                null,
                                                navOptions
                                            )
                                        }
                                    } else {

                                        val arg = bundleOf("fromSplash" to "true")

                                        if (!PurchaseManager.hasPurchases) {
                                            findNavController()?.navigate(
                                                R.id.action_splashFragment_to_tipsFragment,
                                                arg, navOptions
                                            )

                                        } else {
                                            findNavController()?.navigate(
                                                R.id.action_splashFragment_to_mainFragment,
                                                null,
                                                navOptions
                                            )
                                        }
                                    }
                                }
                            }
                        },
                        mainActivity as MainActivity
                    )
                } else {
                    InterstitialManager.showInterstitial(
                        {
                            // On this path the countdown is stopped before routing so it cannot
                            // fire again while the next screen opens.
                            countDownTimer?.cancel()

                            if (findNavController()?.currentDestination?.id == R.id.splashFragment) {


                                if (prefs.prefs!!.getBoolean("is_first", true) && !PurchaseManager.hasPurchases) {
                                    if (findNavController()?.currentDestination?.id == R.id.splashFragment) {
                                        // Flagged before navigate, so a return to this fragment
                                        // while it is still current repeats the routing in
                                        // onResume.
                                        pendingNavigation = true
                                        findNavController()?.navigate(
                                            R.id.action_splashFragment_to_onboarding1Fragment,
                                            null,
                                            navOptions
                                        )
                                    }

                                } else {

                                    if (AppConfig.isPremium && !PurchaseManager.hasPurchases) {
                                        when (Random.nextInt(1, 3)) {
                                            1 -> {
                                                pendingNavigation = true

                                                findNavController()?.navigate(
                                                    R.id.action_splashFragment_to_premium1Fragment,
                                                    null,
                                                    navOptions
                                                )
                                            }


                                            2 -> {
                                                pendingNavigation = true
                                                findNavController()?.navigate(
                                                    R.id.action_splashFragment_to_premium2Fragment,
                                                    null,
                                                    navOptions
                                                )
                                            }

                                        }
                                    } else {

                                        // The tips screen receives fromSplash as the string
                                        // "true", not a Boolean.
                                        val arg = bundleOf("fromSplash" to "true")

                                        if (!PurchaseManager.hasPurchases) {
                                            findNavController()?.navigate(
                                                R.id.action_splashFragment_to_tipsFragment,
                                                arg, navOptions
                                            )

                                        } else {
                                            findNavController()?.navigate(
                                                R.id.action_splashFragment_to_mainFragment,
                                                null,
                                                navOptions
                                            )
                                        }
                                    }

                                }
                            }

                        },
                        mainActivity as MainActivity
                    )
                }
            }

            // Runs right after the show call, not after the ad closes, and stores the bar's max as
            // the remaining time.
            viewModel.remainingDuration = progressMax!!.toLong()

        }
    }


    /**
     * The binding is released here rather than in onDestroyView, so the view reference outlives
     * the view until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        logAnalyticsEvent("on_destroy_splash_fragment")
        binding = null
        super.onDestroy()
    }


    /**
     * Undoes what onViewCreated set, letting app-open ads show again once the splash view is gone.
     */
    override fun onDestroyView() {

        binding?.progressBar?.progress = 0

        AppOpenManager.isShowAd = true
        isSplashShowing = false
        super.onDestroyView()
    }


    /**
     * Restores the status bar color, repeats pending routing, restores and restarts the progress
     * timer, logs the session count and then rescales the bar.
     */
    override fun onResume() {

        activity?.let { mainActivity ->
            val window = mainActivity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(mainActivity, R.color.appColor)

            // Only set by the InterstitialManager callback; the destination checks keep a
            // navigation that already happened from running twice.
            if (pendingNavigation) {
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.splashFragment, inclusive = true)
                    .build()

                if (findNavController()?.currentDestination?.id == R.id.splashFragment) {


                    if (prefs.prefs!!.getBoolean("is_first", true) && !PurchaseManager.hasPurchases) {

                        if (findNavController()?.currentDestination?.id == R.id.splashFragment) {
                            findNavController()?.navigate(
                                R.id.action_splashFragment_to_onboarding1Fragment,
                                null,
                                navOptions
                            )

                        }
                    } else {
                        if (AppConfig.isPremium && !PurchaseManager.hasPurchases) {
                            when (Random.nextInt(1, 3)) {
                                1 -> findNavController()?.navigate(
                                    R.id.action_splashFragment_to_premium1Fragment,
                                    null,
                                    navOptions
                                )

                                2 -> findNavController()?.navigate(
                                    R.id.action_splashFragment_to_premium2Fragment,
                                    null,
                                    navOptions
                                )
                            }
                        } else {
                            val arg = bundleOf("fromSplash" to "true")

                            if (!PurchaseManager.hasPurchases) {
                                findNavController()?.navigate(
                                    R.id.action_splashFragment_to_tipsFragment,
                                    arg,
                                    navOptions
                                )

                            } else {
                                findNavController()?.navigate(
                                    R.id.action_splashFragment_to_mainFragment,
                                    null,
                                    navOptions
                                )
                            }
                        }

                    }
                }
            }



            // Rebuilds the bar from elapsedTime saved in onPause before the timer restarts.
            binding?.progressBar?.max = viewModel.totalDuration.toInt()
            binding?.progressBar?.progress = viewModel.elapsedTime.toInt()
            startProgressTimer()

            val sessionCount = prefs.prefs!!.getInt("session_count", 1)
            // Only session counts 1, 2 and 3 are logged; other values log nothing.
            when (sessionCount) {
                1 -> logAnalyticsEvent("first_time_splash")
                2 -> logAnalyticsEvent("second_time_splash")
                3 -> logAnalyticsEvent("third_time_splash")
            }
            val maxValue = binding?.progressBar?.max
            activity?.let { activity ->


                if (!isNetworkAvailable(activity)) {
                    // These max overrides run after the timer has started, so they change only the
                    // bar's scale, not the timer length. ProgressBar clamps progress to a lower
                    // max, so a progress of 5000 with max 2000 shows a full bar.
                    binding?.progressBar?.max = 2000
                }




                // Checked after the network case, so a user with purchases gets 8000 even when
                // offline.
                if (PurchaseManager.hasPurchases) {
                    binding?.progressBar?.max = 8000

                }
            }
            super.onResume()
        }


    }

    /**
     * Switches off app-open ads and marks the splash as showing for as long as this view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppOpenManager.isShowAd = false
        isSplashShowing = true
        MainActivity.isAppStart = false

        binding?.stub?.layoutResource = R.layout.content_main
        // A ViewStub removes itself from its parent when inflated and throws if inflated again, so
        // the parent check keeps a second inflate from running.
        if (binding?.stub?.parent != null) {

            binding?.stub?.inflate()
        }

    }


    /**
     * Restores the gradient window background with a transparent status bar, then saves the timer
     * position.
     */
    override fun onPause() {
        activity?.let { mainActivity ->
            val statusBarDrawable =
                ContextCompat.getDrawable(mainActivity, R.drawable.gradient_main)
            statusBarDrawable?.let {
                val window = mainActivity.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(
                    mainActivity, android.R.color.transparent
                )
                window.setBackgroundDrawable(statusBarDrawable)

            }
        }

        // For example total 8000 and remaining 3000 store 5000, which onResume shows as the bar's
        // progress.
        viewModel.elapsedTime = viewModel.totalDuration - viewModel.remainingDuration
        // Cancelled so the timer stops in the background; onResume builds a fresh one from
        // remainingDuration.
        countDownTimer?.cancel()
        super.onPause()



        // System bars come back only when the fragment is being removed, not on an ordinary pause
        // such as an ad covering the screen.
        if (this.isRemoving) {
            activity?.showSystemBars()
        }

    }


}
