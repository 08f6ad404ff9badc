/*
 * Runs the home screen: it builds the view binding by hand from the inflated layout, keeps a
 * TabLayout and a ViewPager2 in step, and picks one of two banner ad paths from the player state
 * and the premium flag. binding is set only when onCreateView succeeds and is nulled in
 * onDestroyView, so most members that read it with !! must run between those two calls. The
 * fragment registers itself as the listener on AdManager and YandexAdManager, and their callbacks
 * lead back into attachYandexBanner and attachBannerAd. Those listeners are cleared on destroy and
 * before navigating away. Companion state outlives each view, and onDestroyView resets the prompt
 * flag so a recreated view can show the notification sheet again.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.wallpaper.homeWallpaper.ui

import A3.PremiumClickListener
import A3.RingtoneClickListener
import A3.SearchClickListener
import A3.SettingsClickListener
import A3.ViewClickListener

import A4.click
import A4.findNavControllerOrNull
import A4.isDarkTheme
import A4.isTablet
import A4.logEvent
import A4.setGone
import A4.setVisible
import A4.trackScreen

import A6.createPendingIntent

import B6.FailureLogger

import C4.logDebug
import C4.logError

import D4.PromptManager

import F2.a_2

import G4.AppPreferences

import H3.ThemeClickListener

import O.PermissionResultCallback

import T.ActivityCallback

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.viewpager2.widget.ViewPager2

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen.ExitBottomSheetFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.notificationPlan.AlarmReceiver
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import b3.AdManager
import b3.Listener

import c3.InterstitialAdManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import d3.ToastHelper

import e4.FragmentClickAction

import g3.YandexAdListener
import g3.YandexAdManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import m3.BannerAdBinding
import m3.FragmentWallpapersBinding
import m3.IncludedBinding
import m3.NotificationPromptBinding
import m3.TabsBinding
import m3.YandexBannerBinding

import r4.SecondWallpaperPagerAdapter
import r4.WallpaperPagerAdapter

import s4.AdStateObserver
import s4.BannerLoadCallback
import s4.DelayedTaskRunnable
import s4.DismissNotificationClickListener
import s4.EnableNotificationClickListener
import s4.InitialLoadChecker
import s4.PremiumObserver
import s4.SecondPageTransformer
import s4.ThemeToggleAction
import s4.UpdateInfoHandler
import s4.WallpaperPageTransformer
import s4.YandexBannerLoadCallback

import t4.PlayerState
import t4.PremiumState

import v4.BaseFragment

import x4.AppCache

/**
 * Implements Listener and YandexAdListener so the two ad managers can call back into the overrides
 * further down while this fragment is their registered listener.
 */
class WallpapersFragment : BaseFragment(), Listener, YandexAdListener {
    /**
     * Main-looper handler; onDestroyView calls removeCallbacksAndMessages(null) on it, which drops
     * the pending DelayedTaskRunnable so it cannot run after binding is nulled.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds before delayedTask runs, counted from the end of onViewCreated.
     */
    val delayMillis = 2000L
    /**
     * Each sheet dialog is built on first access; requireContext throws IllegalStateException if
     * that first access happens while the fragment is detached. Both are first touched in
     * onResume.
     */
    val sheetDialog by lazy { BottomSheetDialog(requireContext(), R.style.SheetDialog) }
    val secondarySheetDialog by lazy { BottomSheetDialog(requireContext(), R.style.SheetDialog) }
    /**
     * Each helper lazily builds its own AppPreferences; the !! throws NullPointerException if the
     * first read happens while context is null. secondAdHelper is the one read for session_count.
     */
    val adHelper by lazy { context?.let { AppPreferences(it) }!! }
    val secondAdHelper by lazy { context?.let { AppPreferences(it) }!! }
    /**
     * Non-null only from a successful onCreateView until onDestroyView.
     */
    var binding: FragmentWallpapersBinding? = null
    var pagerAdapter: WallpaperPagerAdapter? = null
    var secondPagerAdapter: SecondWallpaperPagerAdapter? = null
    /**
     * Holds the runnable posted in onViewCreated.
     */
    var delayedTask: DelayedTaskRunnable? = null

    val viewModel: AnimalViewModel by activityViewModels()

    /**
     * Pager-to-tab sync: selecting page p selects tab p with its indicator updated, which in turn
     * fires tabSelectedListener. Registered in onViewCreated and unregistered in onDestroyView
     * before binding is cleared.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(p: Int) {
            binding!!.tabLayout.selectTab(binding!!.tabLayout.getTabAt(p), true)
        }

        // Every scroll state change, including the return to idle, sends the same false value.
        override fun onPageScrollStateChanged(state: Int) {
            viewModel.pageScrollState.j(false)
        }

        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
    }

    /**
     * Tab-to-pager sync: a selected tab moves the pager with smooth scroll, restyles the tab and
     * logs an event built from the tab text, e.g. a tab titled Birds logs hs_Birds_clicked.
     */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                binding!!.viewPager.setCurrentItem(it.position, true)
                updateTabStyle(it, true)
                logEvent("hs_" + it.text + "_clicked")
            }
        }

        // A null tab is passed on as is; updateTabStyle then does nothing.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * The launcher is registered in a property initializer because registerForActivityResult must
     * be called before the fragment is created.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        PermissionResultCallback(this, 5)
    )

    val activityCallback = ActivityCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity.instance().sendEvent("home_fragment_onCreate")
        logEvent("home_on_create")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131558605, container, false)
        // Bind every required child view; the first missing one is reported by its id
        var missingId = 2131361810
        // Each lookup that yields null leaves the block through return@run, so missingId still
        // holds the id assigned just before it. For example, if the search button lookup fails,
        // the id set on the line before it is the one reported. A child of the wrong type is not
        // reported this way: the as T? casts throw ClassCastException instead.
        run {
            val yandexBannerView = a_2.a(2131361810, view) ?: return@run
            val yandexBanner = YandexBannerBinding.bind(yandexBannerView)
            missingId = 2131362065
            val bannerAdView = a_2.a(2131362065, view) ?: return@run
            val bannerAd = BannerAdBinding.bind(bannerAdView)
            missingId = 2131362066
            val bannerAdsLayout = a_2.a(2131362066, view) as ConstraintLayout? ?: return@run
            missingId = 2131362135
            val ringtoneButton = a_2.a(2131362135, view) as ImageButton? ?: return@run
            missingId = 2131362155
            val wifiLayout = a_2.a(2131362155, view) as ConstraintLayout? ?: return@run
            missingId = 2131362157
            val premiumButton = a_2.a(2131362157, view) as ImageFilterView? ?: return@run
            missingId = 2131362167
            val searchButton = a_2.a(2131362167, view) as ImageButton? ?: return@run
            missingId = 2131362177
            val settingsButton = a_2.a(2131362177, view) as ImageButton? ?: return@run
            missingId = 2131362183
            val themeButton = a_2.a(2131362183, view) as ImageButton? ?: return@run
            missingId = 2131362188
            // This result and the other ones not stored are only checked for presence; they do not
            // go into the binding.
            a_2.a(2131362188, view) as TextView? ?: return@run
            missingId = 2131362240
            a_2.a(2131362240, view) as ConstraintLayout? ?: return@run
            missingId = 2131362254
            val tabletLayout = a_2.a(2131362254, view) as ConstraintLayout? ?: return@run
            missingId = 2131362258
            a_2.a(2131362258, view) as ConstraintLayout? ?: return@run
            missingId = 2131362564
            val headerImage = a_2.a(2131362564, view) as ImageFilterView? ?: return@run
            missingId = 2131362974
            val includedView = a_2.a(2131362974, view) ?: return@run
            // Non-null cast: a child that is not a ConstraintLayout throws ClassCastException here
            // instead of reaching the missing-view report.
            val included = IncludedBinding(includedView as ConstraintLayout)
            missingId = 2131362968
            val titleText = a_2.a(2131362968, view) as TextView? ?: return@run
            missingId = 2131362969
            a_2.a(2131362969, view) as ConstraintLayout? ?: return@run
            // The inflated root must be a MotionLayout, or this cast throws.
            val root = view as MotionLayout
            missingId = 2131363143
            val tabsView = a_2.a(2131363143, view) ?: return@run
            val tabs = TabsBinding.bind(tabsView)
            missingId = 2131363211
            val tabLayoutView = a_2.a(2131363211, view) as TabLayout? ?: return@run
            missingId = 2131363254
            a_2.a(2131363254, view) as TextView? ?: return@run
            missingId = 2131363278
            a_2.a(2131363278, view) as ConstraintLayout? ?: return@run
            missingId = 2131363366
            val subtitleText = a_2.a(2131363366, view) as TextView? ?: return@run
            missingId = 2131363471
            val viewPager = a_2.a(2131363471, view) as ViewPager2? ?: return@run
            missingId = 2131363466
            val secondViewPager = a_2.a(2131363466, view) as ViewPager2? ?: return@run
            // The constructor takes the found views in a fixed positional order, so a new child
            // must be inserted at the matching position.
            binding = FragmentWallpapersBinding(
                root, yandexBanner, bannerAd, bannerAdsLayout, ringtoneButton,
                wifiLayout, premiumButton, searchButton, settingsButton,
                themeButton, tabletLayout, headerImage, included, titleText,
                tabs, tabLayoutView, subtitleText, viewPager, secondViewPager
            )
            // Reached only when every lookup succeeded; the throw below runs only after an early
            // return@run.
            return root
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and it throws Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Releases the shared player and clears the AdManager listener; any exception during cleanup
     * is only logged. onDestroyView has normally already nulled soundPlayer by now.
     */
    override fun onDestroy() {
        logEvent("on_destroy_home_fragment")
        super.onDestroy()
        try {
            PlayerState.soundPlayer?.release()
            AdManager.listener = null
        } catch (e: Exception) {
            logDebug("lifeCycle ::onDestroy" + e.message)
        }
    }


    /**
     * Listeners are removed before binding is nulled because both listeners dereference binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        hideAdContainer()
        binding!!.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        notificationPromptShown = false
        // Clears the shared tabLayout only if it still points at this view's TabLayout, so a
        // reference set by another instance is kept.
        if (tabLayout === binding!!.tabLayout) tabLayout = null
        // Drops the static reference to the Yandex ad view, whose parent container belongs to the
        // view being destroyed.
        YandexAdManager.adView = null

        AdManager.listener = null

        // Passing null removes every pending callback and message, including delayedTask.
        handler.removeCallbacksAndMessages(null)
        PlayerState.soundPlayer?.release()
        PlayerState.wakeLock.release()
        PlayerState.soundPlayer = null

// ✅ Clear binding
        this.binding = null
    }

    /**
     * The shared player is paused and stopped before super.onPause.
     */
    override fun onPause() {
        PlayerState.soundPlayer?.pause()
        PlayerState.soundPlayer?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // If the nav controller is currently at navigation_render_wallpaper, both ad listeners are
        // cleared and the app navigates to renderFragment. Popping up to wallpapersFragment
        // inclusive also removes this fragment from the back stack.
        runWhenReady {
            val navController = findNavControllerOrNull()
            if (navController != null) {
                val destination = navController.currentDestination
                if (destination != null && destination.id == R.id.navigation_render_wallpaper) {
                    YandexAdManager.listener = null
                    AdManager.listener = null

                    val options = NavOptions.Builder()
                        .setPopUpTo(R.id.wallpapersFragment, true)
                        .build()
                    findNavControllerOrNull()?.navigate(R.id.renderFragment, null, options)
                }
            }
        }

        Log.i(
            "checkingNotificationPermission", "onViewCreated:" +
                    "$notificationPromptShown  && inter ${InterstitialAdManager.mInterstitialAd}"
        )

        // Shows the notification sheet only on Android 13+, where POST_NOTIFICATIONS is a runtime
        // permission, and only when that permission is not granted and the sheet has not been
        // shown during this view's lifetime.
        if (!notificationPromptShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Set before showing, so later onResume calls fall into the else branch instead of
            // stacking another sheet.
            notificationPromptShown = true


            val sbBinding = NotificationPromptBinding.inflate(layoutInflater)

            // The content is set before show(); the transparent window background leaves only the
            // inflated layout visible.
            sheetDialog.setContentView(sbBinding.root)
            sheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            sheetDialog.show()

            // Back presses and outside taps no longer close the sheet, which leaves the enable and
            // later buttons as the ways out.
            sheetDialog.setCancelable(false)
            sheetDialog.setCanceledOnTouchOutside(false)

            val behavior =
                (sheetDialog as? BottomSheetDialog)?.behavior
            // Opens the sheet fully expanded instead of at its peek height.
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            // The two buttons get separate listeners, each constructed with this fragment.
            sbBinding.enableButton.setOnClickListener(EnableNotificationClickListener(this))
            sbBinding.laterButton.setOnClickListener(DismissNotificationClickListener(this))

        } else if (sheetDialog.isShowing || secondarySheetDialog.isShowing) {
            sheetDialog.dismiss()
            secondarySheetDialog.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.isHomeShown = true


        activity?.let {
            PromptManager.show(it, 12, "Discover More Features!", "Tap to add favorites, share, and customize your ringtones!", 2880)
        }

        activity?.let {
            PromptManager.show(it, 16, "Love Your Ringtones?", "Save your favorites for easy access!", 4320)
        }

        // Cancels an existing alarm for AlarmReceiver: AlarmManager.cancel matches by equal intent
        // and request code, here 1. FLAG_IMMUTABLE satisfies the explicit mutability that Android
        // 12+ requires.
        activity?.let {
            val intent = createPendingIntent(
                it, AlarmReceiver::class.java, it,
                1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(intent)
        }


        AdManager.listener = this
        // Publishes this view's TabLayout in the companion; onDestroyView clears it again.
        tabLayout = binding!!.tabLayout

        logEvent("home_screen_displayed")
        // A missing key reads as 1, so a fresh install logs the normal event; only a stored count
        // of exactly 2 logs the first-time event.
        val count = secondAdHelper.prefs!!.getInt("session_count", 1)
        if (count == 2) {
            logEvent("home_screen_created_1st_time")
        } else {
            logEvent("home_screen_created_normal")
        }

        // Retry loading each list every second until it is filled
        if (AppCache.cachedFirst.value.isEmpty()) lifecycleScope.launch(Dispatchers.IO) {
            // Checks the cache on IO, calls the loader on Main, then waits a second. The loop ends
            // once the list is non-empty, or at the delay suspension point when lifecycleScope is
            // cancelled at fragment destroy.
            while (AppCache.cachedFirst.value.isEmpty()) {
                withContext(Dispatchers.Main) { viewModel.loadFirstCache() }
                delay(1_000L)
            }
        }
        if (AppCache.cachedSecond.value.isEmpty()) lifecycleScope.launch(Dispatchers.IO) {
            while (AppCache.cachedSecond.value.isEmpty()) {
                withContext(Dispatchers.Main) { viewModel.loadSecondCache() }
                delay(1_000L)
            }
        }

        // Runs after the first two retry loops have launched and before the third.
        viewModel.loadInitialData()

        if (AppCache.cachedThird.value.isEmpty()) lifecycleScope.launch(Dispatchers.IO) {
            while (AppCache.cachedThird.value.isEmpty()) {
                withContext(Dispatchers.Main) { viewModel.loadThirdCache() }
                delay(1_000L)
            }
        }

        YandexAdManager.listener = this


        AdManager.listener = this

        checkForAppUpdate()

        // When the player is not active and the user is not premium, a toast shows the no_internet
        // string and the exit flag is reset. The cached AdManager banner is destroyed and cleared
        // so loadBannerAd works without it, and the Yandex banner is hidden.
        if (!PlayerState.isActive() && !PremiumState.isPremium) {
            activity?.let {
                ToastHelper(it).show(it.resources.getString(R.string.no_internet), null)
                ExitBottomSheetFragment.exitAdLoadRequested = false
            }

            AdManager.adView?.destroy()
            AdManager.adView = null
            AdManager.isLoaded = false

            loadBannerAd()

            binding!!.yandexBanner.root.setGone()
        } else {
            // Otherwise a non-premium user gets a Yandex banner, requested only if its container
            // is still empty so a reused view does not load twice. Premium users get it hidden,
            // and the other banner block is hidden in both cases.
            val currentBinding = binding!!
            val isPremium = PremiumState.isPremium
            val yandexBanner = currentBinding.yandexBanner
            if (!isPremium) {
                val adContainer = yandexBanner.yandexAdContainerView
                if (adContainer.childCount == 0) {
                    adContainer.removeAllViewsInLayout()
                    adContainer.removeAllViews()

                    activity?.let { act ->
                        YandexAdManager.loadBanner(act, adContainer, 2, YandexBannerLoadCallback(this, currentBinding))
                    }
                }
            } else {
                yandexBanner.root.setGone()
            }
            binding!!.bannerAd.root.setGone()

        }


        activity?.let {
            it.trackScreen()
        }
        // -1 matches no tab position, since positions start at 0.
        PlayerState.lastTab = -1

        activity?.let { act ->
            val clickBinding = binding!!
            val premiumView = clickBinding.premiumButton
            premiumView.click(action = FragmentClickAction(this, 1))
            // Each click call gets the activity, an analytics event name and an action object
            // built with the needed references.
            clickBinding.themeButton.click(act, "hs_theme_btn_clicked", action = ThemeToggleAction(act, this, clickBinding))
            clickBinding.settingsButton.click(act, "hs_settings_btn_clicked", action = SettingsClickListener(this, act, 1))
            premiumView.click(act, "hs_premium_btn_clicked", action = PremiumClickListener(this, 2))
            clickBinding.searchButton.click(act, "hs_search_btn_clicked", action = SearchClickListener(act, this))
        }

        // The page transformer is set before the adapter is attached.
        val transformer = WallpaperPageTransformer()
        binding!!.viewPager.setPageTransformer(transformer)
        logDebug("checkingViewPagerAdapter ::: adapter $pagerAdapter")
        val currentBinding = binding!!
        activity?.let {
            // Phones show the header, title, subtitle and Wi-Fi row; tablets show tabletLayout
            // instead and hide those four. Both branches hide viewPager and the tabs placeholder.
            if (!isTablet(it)) {
                binding!!.viewPager.setGone()
                binding!!.tabsPlaceholder.root.setGone()

                binding!!.headerImage.setVisible()
                binding!!.titleText.setVisible()

                binding!!.subtitleText.setVisible()
                binding!!.wifiLayout.setVisible()
            } else {
                binding!!.tabsPlaceholder.root.setGone()
                binding!!.tabletLayout.setVisible()
                binding!!.viewPager.setGone()

                binding!!.headerImage.setGone()
                binding!!.titleText.setGone()

                binding!!.subtitleText.setGone()
                binding!!.wifiLayout.setGone()
            }
        }

        // The adapter is created with this fragment and kept in pagerAdapter; the page callback is
        // registered after the adapter is in place.
        val adapter = WallpaperPagerAdapter(this)
        pagerAdapter = adapter
        currentBinding.viewPager.adapter = adapter
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeListener)

        // These three observers run on IO in lifecycleScope, so they are cancelled at fragment
        // destroy, not at onDestroyView.
        lifecycleScope.launch(Dispatchers.IO, block = AdStateObserver(this, currentBinding, null))
        lifecycleScope.launch(Dispatchers.IO, block = PremiumObserver(this, null))
        lifecycleScope.launch(Dispatchers.IO, block = InitialLoadChecker(2, null))

        // add tabSelected listener
        binding!!.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        val iconBinding = binding!!
        // In dark theme the icon is ic_home tinted red with SRC_IN, which paints red wherever the
        // icon is opaque; light theme uses ic_home_nor with no tint.
        activity?.let {
            val isDark = isDarkTheme(it)
            val themeIcon: ImageView = iconBinding.themeButton
            if (isDark) {
                themeIcon.setImageResource(R.drawable.ic_home)
                themeIcon.setColorFilter(
                    ContextCompat.getColor(it, R.color.red),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                themeIcon.setImageResource(R.drawable.ic_home_nor)
            }
        }


        // The premium button is shown only to non-premium users.
        if (PremiumState.isPremium) {
            binding!!.premiumButton.setGone()
        } else {
            binding!!.premiumButton.setVisible()
        }

        logDebug("checkingViewPgaerAdapter ::: adapter $pagerAdapter")

        activity?.let {
            // The second pager is built with both the activity and this fragment and gets its own
            // transformer.
            secondPagerAdapter = SecondWallpaperPagerAdapter(it, this)
            binding!!.secondViewPager.setPageTransformer(SecondPageTransformer())
            binding!!.secondViewPager.adapter = secondPagerAdapter
        }

        val task = DelayedTaskRunnable(this)
        delayedTask = task
        // Runs delayedTask 2000 ms later unless onDestroyView clears the handler first.
        handler.postDelayed(task, delayMillis)


        activity?.let {
            PromptManager.show(it, 3, "Haven’t found your perfect sound?", "Dive back in to unlock amazing ringtones!", 180)
        }
        activity?.let {
            PromptManager.show(it, 4, "Missed something?", "Your next ringtone is waiting", 1440)
        }

        activity?.let { act ->
            if (act is MainActivity) {
                // The callback is made only when the host activity is MainActivity.
                act.onHomeShown()
            }
        }

        // Wi-Fi shortcut: open the settings on Android 10+, otherwise switch Wi-Fi on directly
        binding!!.wifiLayout.click(action = {
            val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (!wifiManager.isWifiEnabled) {
                // On Android 10+ an app can no longer switch Wi-Fi itself, so the Wi-Fi settings
                // screen is opened. Nothing happens when Wi-Fi is already on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startActivity(Intent("android.settings.WIFI_SETTINGS"))
                } else {
                    // Below Android 10 the radio is switched on directly and a toast confirms it.
                    wifiManager.isWifiEnabled = true
                    Toast.makeText(requireContext(), "Wi-Fi is enabled", Toast.LENGTH_SHORT).show()
                }
            }
        })

        activity?.let { act ->
            binding!!.premiumButton.click(act, action = ViewClickListener(this, 2))

            binding!!.ringtoneButton.click(act, action = RingtoneClickListener(this, 1))

            binding!!.searchButton.click(action = ThemeClickListener(1, this, act))
        }
    }

    /**
     * For non-premium users an empty container triggers a new load with the home banner id and
     * BannerLoadCallback. A filled container goes through attachBannerAd to reuse the current ad.
     * Premium users get the banner block hidden.
     */
    fun loadBannerAd() {
        val bMain = binding!!
        val buyPremium = PremiumState.isPremium
        val bBanner = bMain.bannerAd
        if (!buyPremium) {
            val adLayout = bBanner.adContainerView
            if (adLayout.childCount == 0) {
                activity?.let { act ->
                    AdManager.loadBannerAd(act, bBanner, adLayout, AppCache.homeBannerAdId, BannerLoadCallback(this))
                }
            } else {
                attachBannerAd()
            }
        } else {
            bBanner.root.setGone()
        }
    }

    /**
     * Hides the loading text and shows the container at wrap_content height. The shared Yandex ad
     * view is added only when it exists and has no parent; an IllegalStateException from addView
     * is logged, not thrown.
     */
    fun attachYandexBanner() {
        val bMain = binding!!
        val yandexBanner = bMain.yandexBanner
        yandexBanner.yandexLoadingBannerTv.setGone()
        yandexBanner.yandexAdContainerView.setVisible()
        yandexBanner.yandexAdContainerView.apply {
            val lp = layoutParams
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams = lp
        }
        try {
            if (YandexAdManager.adView?.parent == null && YandexAdManager.adView != null) {
                yandexBanner.yandexAdContainerView.removeAllViewsInLayout()

                (YandexAdManager.adView?.parent as? ViewGroup)?.apply {
                    removeView(YandexAdManager.adView)
                    removeAllViews()
                }

                yandexBanner.yandexAdContainerView.removeAllViews()
                yandexBanner.yandexAdContainerView.addView(YandexAdManager.adView)
            }
        } catch (e: IllegalStateException) {
            bMain.logError("Exception = ${e.message}")
        }
    }

    /**
     * Attaches the Yandex banner, then shrinks the outer ads layout to wrap_content so it fits the
     * attached banner.
     */
    override fun resetBannerHeight() {
        attachYandexBanner()
        binding!!.bannerAdsLayout.apply {
            val lp = layoutParams
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams = lp
        }
    }

    /**
     * Hides every part of the Yandex banner and shrinks the outer ads layout to wrap_content, so
     * no empty space is left.
     */
    override fun hideBannerLoading() {
        val bMain = binding!!
        bMain.yandexBanner.apply {
            yandexLoadingBannerTv.setGone()
            bannerContainerRoot.setGone()
            yandexAdContainerView.setGone()
        }

        // ✅ Reset height to wrap_content
        bMain.bannerAdsLayout.apply {
            val lp = layoutParams
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams = lp
        }
    }

    /**
     * Moves the shared AdManager banner into this fragment's container, or starts a load through
     * loadBannerAd when there is no banner. It returns early unless the fragment is added and
     * visible.
     */
    fun attachBannerAd() {
        val bMain = binding!!
        // don't attach if fragment is not added or not visible
        if (!isAdded || !isVisible) return

        val bBanner = bMain.bannerAd
        bBanner.adContainerView.setVisible()

        try {
            if (AdManager.adView != null) {
                bBanner.root.setVisible()
                bBanner.adContainerView.setVisible()

                (AdManager.adView?.parent as? ViewGroup)?.apply {
                    removeView(AdManager.adView)
                    removeAllViews()
                }

                bBanner.adContainerView.apply {
                    val lp = layoutParams
                    lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    layoutParams = lp
                }
                bBanner.root.setVisible()
                bBanner.adContainerView.setVisible()

                bBanner.adContainerView.removeAllViews()
                bBanner.loadingBannerTv.setGone() // ✅ Hide "loading..." text

                // The container was emptied just above, so it ends with exactly this banner.
                bBanner.adContainerView.addView(AdManager.adView)

            } else {
                loadBannerAd()
            }
        } catch (e: IllegalStateException) {
            bMain.logError("Exception = ${e.message}")
        }
    }

    /**
     * Restyles a tab's custom view: the background tint is cleared before the background is set,
     * so the drawable's own colours show. A selected tab gets the filled parallelogram with
     * primaryDark text; an unselected tab gets the plain one with font_light. Nothing happens if
     * the tab, its custom view or the activity is null.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        val tabView: View? = tab?.customView
        if (!isSelected) {
            activity?.let {
                tabView?.findViewById<ConstraintLayout>(R.id.mainConLay)?.backgroundTintList = null
                tabView?.findViewById<ConstraintLayout>(R.id.mainConLay)
                    ?.setBackgroundResource(R.drawable.parallelogram_layout)
                tabView?.findViewById<TextView>(R.id.title)
                    ?.setTextColor(ContextCompat.getColor(it, R.color.font_light))
            }
        } else {
            activity?.let {
                tabView?.findViewById<ConstraintLayout>(R.id.mainConLay)?.backgroundTintList = null
                tabView?.findViewById<ConstraintLayout>(R.id.mainConLay)
                    ?.setBackgroundResource(R.drawable.parallelogram_layout_fill)
                tabView?.findViewById<TextView>(R.id.title)
                    ?.setTextColor(ContextCompat.getColor(it, R.color.primaryDark))
            }
        }
    }


    /**
     * Hides the whole banner block, not just its container.
     */
    override fun showNativeFallback() {
        binding!!.bannerAd.root.setGone()
    }

    /**
     * Attaches only when the container has no children, so a banner already in place is not added
     * again.
     */
    override fun showAdIfEmpty() {
        if (binding!!.bannerAd.adContainerView.childCount == 0) {
            attachBannerAd()
        }
    }

    /**
     * Detaches this fragment from AdManager so later ad callbacks no longer reach it.
     */
    override fun clearAdCallback() {
        AdManager.listener = null
    }

    /**
     * Same for YandexAdManager.
     */
    override fun clearYandexCallback() {
        YandexAdManager.listener = null
    }


    /**
     * Shared across every instance and kept when the view is recreated; onDestroyView resets
     * notificationPromptShown and clears tabLayout only when it holds this instance's TabLayout.
     */
    companion object {
        private val lazyHolder = LinkedHashMap<Int, Any>()
        var notificationPromptShown = false
        var tabLayout: TabLayout? = null
    }

    /**
     * Asks the Play in-app update library for update info asynchronously: failures go to
     * FailureLogger and success to UpdateInfoHandler, which gets the manager and this fragment.
     * Exceptions thrown while setting up the request are swallowed, and nothing runs if the
     * activity is null.
     */
    fun checkForAppUpdate() {
        try {
            activity?.let { activity ->
                val appUpdateManager = AppUpdateManagerFactory.create(activity)
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.addOnFailureListener(FailureLogger(5))
                val onUpdateInfo = UpdateInfoHandler(appUpdateManager, this)
                appUpdateInfoTask.addOnSuccessListener { onUpdateInfo(it) }
            }
        } catch (e: Exception) {
        }
    }

}
