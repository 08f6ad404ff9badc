/*
 * Runs the app's home screen, which is a tab row over a view pager. It binds the main_tabs layout
 * by hand, then keeps retrying the catalogue loads until AppConfig holds data, and wires the
 * header buttons, tabs and pager to the shared AnimalViewModel. Banner ads take one of two paths:
 * a Yandex banner through BannerAds when containsRussiaTimeZone() or PurchaseManager.hasPurchases
 * is true, otherwise a footer banner through AdHolder. State is shared through static holders
 * (AdHolder.homeFragment, BannerAds.homeFragment and bannerView,
 * RussiaTimeZoneChecker.sharedPlayer) and through the companion fields. onCreateView must assign
 * binding before onViewCreated or any callback runs, because almost every method reads it with !!.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import ads.AdHolder
import app.bannerads.BannerAdHost
import android.Manifest
import android.annotation.SuppressLint
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen.ExitFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.billing2.RussiaTimeZoneChecker.containsRussiaTimeZone
import app.config.AppConfig
import app.ui.binding.FrameLayoutBinding
import app.ui.binding.BannerScreenBinding
import app.ui.binding.BannerAdLayoutBinding
import app.ui.binding.MainTabsBinding
import app.ui.binding.PagerBinding
import app.ui.binding.RootOnlyBinding
import app.ui.adlayout.isDarkMode
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.ui.adlayout.showSystemBars
import jallavex.AnimalOfDayCardClick
import jallavex.BannerStatusCallback
import jallavex.InitAnimalOfDayJob
import jallavex.NavigateIfOnlineAction
import jallavex.CloseBottomSheetClickListener
import home.FilterButtonAction
import jallavex.HomeBackCallback
import home.HomePageTransformer
import jallavex.InflateListener
import jallavex.NavigationActions
import jallavex.ShowBottomSheetClickListener
import jallavex.ThemeToggleAction
import home.UpdateResultCallback
import adapter.HomeTabsAdapter
import ads.InterstitialManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AdLogger
import ads.nativead.NativeAdLoader
import app.prefs.PreferencesManager
import app.sounds.ui.SoundListCallbacks
import yandexads.AdLoadListener
import app.bannerads.BannerAds

/**
 * Implements the sound-list, banner-host and ad-load callback interfaces so ad loaders and sound
 * lists can call back into the home screen. The sound-list callbacks are empty here, so those
 * events have no effect on this screen.
 */
class HomeFragment : BaseFragment(), SoundListCallbacks, BannerAdHost, AdLoadListener {
    /**
     * Built on first read, which happens in onViewCreated for session_count. If the fragment is
     * not attached at that moment, context is null and the !! throws a NullPointerException
     * instead of returning a manager.
     */
    val preferencesHelper: PreferencesManager by lazy {
        context?.let { PreferencesManager(it) }!!
    }
    /**
     * Assigned only in onCreateView. Every method that reads it with !! must therefore run while a
     * view exists.
     */
    var binding: MainTabsBinding? = null
    /**
     * Read only through safe calls in this file, so the transformer, tab paging and page callback
     * steps are skipped while it is null.
     */
    var pagerBinding: PagerBinding? = null
    val viewModel: AnimalViewModel by activityViewModels()
    var tabsAdapter: HomeTabsAdapter? = null
    /**
     * Created on first read, which needs an attached context. onResume fills it with the
     * notification-permission layout.
     */
    val notificationDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(
            requireContext(),
            R.style.SlideDialog
        )
    }
    /**
     * Asks Play's AppUpdateManager for update info. It starts a flexible update flow only when an
     * update is available and the flexible type is allowed. Any exception thrown while setting
     * this up is swallowed, so a failed check only means no update is offered.
     */
    fun checkForAppUpdate() {
        try {
            // Uses the host activity as the context. When the fragment is detached the whole check
            // is skipped.
            val context = activity
            if (context != null) {
                val appUpdateManager = AppUpdateManagerFactory.create(context)
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                // A failed info request is ignored, so the user sees nothing.
                appUpdateInfoTask.addOnFailureListener { }
                // The success listener runs later, after checkForAppUpdate has returned. Both
                // conditions must hold: for example, an update that is available but only allows
                // the immediate type starts no flow.
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                            AppUpdateOptions.defaultOptions(
                                AppUpdateType.FLEXIBLE
                            )
                        )
                    ) {
                        try {
                            // The update flow's result arrives through updateLauncher (UpdateResultCallback).
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateLauncher,
                                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Both the stack trace and the analytics event come from the same
                            // exception. The event name is the exception message itself.
                            e.printStackTrace()
                            try {
                                // A null message logs nothing. A failure inside the logging call
                                // is swallowed so the update check never throws out of the
                                // listener.
                                e.message?.let { this.logAnalyticsEvent(it) }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * After an impression is reported, BannerAds stops holding this fragment. onViewCreated sets
     * the reference again when the view is rebuilt.
     */
    override fun onBannerImpression() {
        BannerAds.homeFragment = null
    }

    /**
     * Clears the AdHolder back-reference. onCreateView and onViewCreated both set it again.
     */
    override fun onAdReset() {
        AdHolder.homeFragment = null
    }

    override fun onSoundSelectionChanged(sound: SoundsModel) {}
    override fun onSoundNameReceived(str: String) {}
    override fun onPlayingPositionChanged(position: Int) {}

    /**
     * Called when the Yandex banner has loaded. It first attaches the banner into its container,
     * then lets the outer banner_ads_layout wrap its content so the banner's height is used.
     */
    override fun onBannerLoaded() {
        showBannerIfEmpty()
        binding!!.bannerAdsLayout.layoutParams =
            binding!!.bannerAdsLayout.layoutParams.apply {
                this.height=ViewGroup.LayoutParams.WRAP_CONTENT
            }
    }

    /**
     * Hides the AdHolder footer banner; the Yandex views are left untouched.
     */
    override fun hideBanner() {
        binding!!.includeFooter.root.makeInvisible()
    }

    /**
     * Attaches the footer banner only when the footer container has no children. This prevents a
     * second banner from being added next to one already shown.
     */
    override fun showBannerIfEmpty_() {
        if (binding!!.includeFooter.adContainerView.childCount == 0) {
            showAdContainer()
        }
    }

    /**
     * Shows the Yandex banner slot. It hides the loading text, shows the container and lets it
     * wrap content. It then moves BannerAds.bannerView into the container only when that view
     * exists and has no parent yet.
     */
    fun showBannerIfEmpty() {
        binding!!.yandexBanner.yandexLoadingBannerTv.makeInvisible()
        binding!!.yandexBanner.yandexAdContainerView.makeVisible()
        binding!!.yandexBanner.yandexAdContainerView.layoutParams =
            binding!!.yandexBanner.yandexAdContainerView.layoutParams.apply {
                this.height=ViewGroup.LayoutParams.WRAP_CONTENT
            }
        try {
            // Attach the Yandex banner only when it is loaded and not yet attached
            if (BannerAds.bannerView?.parent == null && BannerAds.bannerView != null) {
                // The container is cleared before the add so it never holds an older banner next
                // to the new one.
                binding!!.yandexBanner.yandexAdContainerView.removeAllViewsInLayout()
                val parent = BannerAds.bannerView?.parent as? ViewGroup
                parent?.removeView(BannerAds.bannerView)
                parent?.removeAllViews()
                binding!!.yandexBanner.yandexAdContainerView.removeAllViews()
                // addView throws IllegalStateException when the view already has a parent. The
                // parent check above avoids that case, and the catch below only logs it.
                binding!!.yandexBanner.yandexAdContainerView.addView(BannerAds.bannerView)
            }
        } catch (e: IllegalStateException) {
            AdLogger.d(this, "Exception = ${e.message}")
        }
    }

    /**
     * Called when the Yandex banner fails to load. All three Yandex views are hidden, and
     * banner_ads_layout wraps what remains so no empty ad slot keeps its height.
     */
    override fun onBannerFailed() {
        binding!!.yandexBanner.yandexLoadingBannerTv.makeInvisible()
        binding!!.yandexBanner.bannerContainerRoot.makeInvisible()
        binding!!.yandexBanner.yandexAdContainerView.makeInvisible()
        binding!!.bannerAdsLayout.layoutParams =
            binding!!.bannerAdsLayout.layoutParams.apply {
                this.height=ViewGroup.LayoutParams.WRAP_CONTENT
            }
    }

    override fun onSoundPlayRequested(sound: SoundsModel, position: Int) {}
    /**
     * No item updates are handled on the home screen.
     */
    override fun onItemUpdated(
        yandexBinding: BannerAdLayoutBinding,
        position: Int,
    ) {
    }

    /**
     * Set in onViewCreated only when an activity is present. This is why onDestroyView checks
     * isInitialized before removing it.
     */
    lateinit var backPressedCallback: HomeBackCallback
    /**
     * Registered while the fragment is being constructed, because registerForActivityResult must
     * be called before the fragment is created. checkForAppUpdate passes this launcher to
     * startUpdateFlowForResult.
     */
    val updateLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            UpdateResultCallback(this)
        )

    /**
     * Created on first read with the SlideDialog style. In this file it is only read by onResume,
     * which dismisses it whenever either dialog is showing.
     */
    val appUpdateDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(
            requireContext(),
            R.style.SlideDialog
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs a screen view through the MainActivity instance on every creation of this fragment.
        MainActivity.getInstance().logScreenView("home_fragment_onCreate")
    }

    /**
     * Binds the layout by hand. Each required view is looked up by ID in a fixed order, and the
     * nested layouts are wrapped in their own binding classes. The view references are then passed
     * by position into MainTabsBinding. The first lookup that returns null skips every inner
     * block, so the method falls through to the throw at the end.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflate = inflater.inflate(R.layout.main_tabs, container, false)
        // i always holds the ID being checked. When a lookup fails, the final throw can name that
        // resource. For example, a missing search_text leaves i at R.id.search_text, so the
        // message names that view.
        var i = R.id.yandexBanner
        val findChildViewById = ViewBindings.findChildViewById<View>(inflate, i)
        if (findChildViewById != null) {
            // The yandexBanner include is wrapped in BannerScreenBinding. The later banner code
            // reaches its container and loading text through this binding.
            val bindHeader = BannerScreenBinding.bind(findChildViewById)
            i = R.id.search_icon
            val imageView = ViewBindings.findChildViewById<ImageView>(inflate, i)
            if (imageView != null) {
                i = R.id.search_text
                val textView = ViewBindings.findChildViewById<TextView>(inflate, i)
                if (textView != null) {
                    i = R.id.show_more_btn
                    val textView2 = ViewBindings.findChildViewById<TextView>(inflate, i)
                    if (textView2 != null) {
                        i = R.id.includeFooter
                        val findChildViewById2 = ViewBindings.findChildViewById<View>(inflate, i)
                        if (findChildViewById2 != null) {
                            // The includeFooter layout is wrapped in FrameLayoutBinding. It holds
                            // the AdHolder banner container and its loading text.
                            val bind = FrameLayoutBinding.bind(findChildViewById2)
                            i = R.id.banner_ads_layout
                            val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate, i)
                            if (constraintLayout != null) {
                                i = R.id.filter_button
                                val imageButton = ViewBindings.findChildViewById<ImageButton>(inflate, i)
                                if (imageButton != null) {
                                    i = R.id.cardbtn
                                    val textView3 = ViewBindings.findChildViewById<TextView>(inflate, i)
                                    if (textView3 != null) {
                                        i = R.id.search_button
                                        val imageButton2 = ViewBindings.findChildViewById<ImageButton>(inflate, i)
                                        if (imageButton2 != null) {
                                            i = R.id.settings_button
                                            val imageButton3 = ViewBindings.findChildViewById<ImageButton>(inflate, i)
                                            if (imageButton3 != null) {
                                                i = R.id.theme_button
                                                val imageButton4 = ViewBindings.findChildViewById<ImageButton>(inflate, i)
                                                if (imageButton4 != null) {
                                                    i = R.id.card_view
                                                    val cardView = ViewBindings.findChildViewById<CardView>(inflate, i)
                                                    if (cardView != null) {
                                                        // db_wallpaper and lw_walpaper must be present or
                                                        // the view is not built, though MainTabsBinding does
                                                        // not receive them.
                                                        i = R.id.db_wallpaper
                                                        val dbWallpaper =
                                                            ViewBindings.findChildViewById<ConstraintLayout>(
                                                                inflate,
                                                                i
                                                            )
                                                        if (dbWallpaper != null) {
                                                            i = R.id.lw_walpaper
                                                            val lwWalpaper =
                                                                ViewBindings.findChildViewById<ConstraintLayout>(
                                                                    inflate,
                                                                    i
                                                                )
                                                            if (lwWalpaper != null) {
                                                                i = R.id.backwarning
                                                                val backWarning =
                                                                    ViewBindings.findChildViewById<View>(inflate, i)
                                                                if (backWarning != null) {
                                                                    i = R.id.warning
                                                                    val findChildViewById4 =
                                                                        ViewBindings.findChildViewById<View>(
                                                                            inflate,
                                                                            i
                                                                        )
                                                                    if (findChildViewById4 != null) {
                                                                        // The cast requires the warning view to be a
                                                                        // ConstraintLayout; any other type throws
                                                                        // ClassCastException here.
                                                                        val bindWarning =
                                                                            RootOnlyBinding(
                                                                                findChildViewById4 as ConstraintLayout
                                                                            )
                                                                        // The layout root must be a ConstraintLayout,
                                                                        // because it becomes the binding's root.
                                                                        val rootGlobalLayout =
                                                                            inflate as ConstraintLayout
                                                                        i = R.id.search_bg
                                                                        val searchBg =
                                                                            ViewBindings.findChildViewById<ImageView>(
                                                                                inflate,
                                                                                i
                                                                            )
                                                                        if (searchBg != null) {
                                                                            i = R.id.headerStub
                                                                            val headerStub =
                                                                                ViewBindings.findChildViewById<ViewStub>(
                                                                                    inflate,
                                                                                    i
                                                                                )
                                                                            if (headerStub != null) {
                                                                                i = R.id.tabs
                                                                                val tabLayout =
                                                                                    ViewBindings.findChildViewById<TabLayout>(
                                                                                        inflate,
                                                                                        i
                                                                                    )
                                                                                if (tabLayout != null) {
                                                                                    i = R.id.tv_percentage
                                                                                    val tvPercentage =
                                                                                        ViewBindings.findChildViewById<TextView>(
                                                                                            inflate,
                                                                                            i
                                                                                        )
                                                                                    if (tvPercentage != null) {
                                                                                        i = R.id.tvRating_header2
                                                                                        val tvRatingHeader2 =
                                                                                            ViewBindings.findChildViewById<View>(
                                                                                                inflate,
                                                                                                i
                                                                                            )
                                                                                        if (tvRatingHeader2 != null) {
                                                                                            i = R.id.tvRating_header1
                                                                                            val textView4 =
                                                                                                ViewBindings.findChildViewById<TextView>(
                                                                                                    inflate,
                                                                                                    i
                                                                                                )
                                                                                            if (textView4 != null) {
                                                                                                i = R.id.tvRating_header3
                                                                                                val textView5 =
                                                                                                    ViewBindings.findChildViewById<TextView>(
                                                                                                        inflate,
                                                                                                        i
                                                                                                    )
                                                                                                if (textView5 != null) {
                                                                                                    i = R.id.tvRating_header4
                                                                                                    val textView6 =
                                                                                                        ViewBindings.findChildViewById<TextView>(
                                                                                                            inflate,
                                                                                                            i
                                                                                                        )
                                                                                                    if (textView6 != null) {
                                                                                                        i = R.id.viewPagerStub
                                                                                                        val viewPagerStub =
                                                                                                            ViewBindings.findChildViewById<ViewStub>(
                                                                                                                inflate,
                                                                                                                i
                                                                                                            )
                                                                                                        if (viewPagerStub != null) {
                                                                                                            // The arguments are matched to MainTabsBinding's
                                                                                                            // slots by position, not by name. Changing the order
                                                                                                            // or adding a view here must follow that constructor
                                                                                                            // exactly.
                                                                                                            this.binding = MainTabsBinding(
                                                                                                                rootGlobalLayout,
                                                                                                                bindHeader,
                                                                                                                imageView,
                                                                                                                textView,
                                                                                                                textView2,
                                                                                                                bind,
                                                                                                                constraintLayout,
                                                                                                                imageButton,
                                                                                                                textView3,
                                                                                                                imageButton2,
                                                                                                                imageButton3,
                                                                                                                imageButton4,
                                                                                                                cardView,
                                                                                                                backWarning,
                                                                                                                bindWarning,
                                                                                                                headerStub,
                                                                                                                tabLayout,
                                                                                                                tvRatingHeader2,
                                                                                                                textView4,
                                                                                                                viewPagerStub
                                                                                                            )
                                                                                                            // InflateListener receives this fragment and runs
                                                                                                            // when viewPagerStub is inflated.
                                                                                                            viewPagerStub.setOnInflateListener(
                                                                                                                InflateListener(
                                                                                                                    this
                                                                                                                )
                                                                                                            )
                                                                                                            // AdHolder can reach this fragment as soon as the
                                                                                                            // binding exists, before onViewCreated runs.
                                                                                                            AdHolder.homeFragment =
                                                                                                                this
                                                                                                            // The companion's lateinit tabLayout is set here.
                                                                                                            // Reading it before the first onCreateView throws
                                                                                                            // UninitializedPropertyAccessException.
                                                                                                            HomeFragment.tabLayout =
                                                                                                                binding!!.tabs
                                                                                                            return binding!!.root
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
        }
        // This line is reached only when a lookup returned null. i still holds that view's ID, and
        // getResourceName turns it into a readable name for the exception.
        val resourceName = inflate.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Logs the event before super.onDestroy. It then stops the shared player and clears the
     * AdHolder reference, and any exception from these steps is logged rather than thrown.
     */
    override fun onDestroy() {
        this.logAnalyticsEvent("on_destroy_home_fragment")
        super.onDestroy()
        try {
            RussiaTimeZoneChecker.sharedPlayer?.stop()
            AdHolder.homeFragment = null
        } catch (e: Exception) {
            AdLogger.e(this, "lifeCycle ::onDestroy" + e.message)
        }
    }

    /**
     * Tears down the references that outlive the view. It disables and removes the back callback
     * if one was registered. It clears the Yandex banner view and the AdHolder reference, and
     * stops, releases and drops the shared player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::backPressedCallback.isInitialized) {
            backPressedCallback.isEnabled = false
            backPressedCallback.remove()
        }
        BannerAds.bannerView = null
        AdHolder.homeFragment = null
        RussiaTimeZoneChecker.sharedPlayer?.stop()
        RussiaTimeZoneChecker.sharedPlayer?.release()
        RussiaTimeZoneChecker.sharedPlayer = null
    }

    /**
     * Pauses and releases the shared player whenever the screen leaves the foreground, before
     * super.onPause runs.
     */
    override fun onPause() {
        RussiaTimeZoneChecker.sharedPlayer?.pause()
        RussiaTimeZoneChecker.sharedPlayer?.release()
        // A released player is dropped from the shared holder, so the next play builds a new one.
        RussiaTimeZoneChecker.sharedPlayer = null
        super.onPause()
    }

    /**
     * Process-wide state shared by every HomeFragment instance and by code that reaches it
     * statically.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: HomeFragment? = null
        /**
         * Once onResume sets this to true, the notification-permission sheet is not offered again
         * while the process lives, even for a new fragment instance.
         */
        var notificationDialogShown = false
        lateinit var tabLayout: TabLayout
        /** Sound count of each pager page, by page position. */
        val countHashMap = HashMap<Int, Int>()
        /** Pages created by the pager adapter, by page position. */
        val registry = HashMap<Int, Fragment>()
        val stateMap = LinkedHashMap<Any?, Any?>()

        /**
         * Returns the last fragment whose view was created. If there is none, it returns a new,
         * unattached HomeFragment and does not store it, so two calls then give two different
         * objects.
         */
        fun getInstance(): HomeFragment {
            return instance ?: HomeFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the analytics, the data loops and the coroutine jobs start first.
        // Banner setup, the back handler, the buttons and the tabs follow, and the header and
        // Yandex banner attach come last.
        MainActivity.isAppStart = true

        // A missing value reads as 1. Session counts 2, 3 and 4 log their own first, second and
        // third home-screen events. Any other count logs the normal event: for example, 1 on a
        // fresh install or 7 later both log home_screen_created_normal.
        val sessionCount = preferencesHelper.prefs!!.getInt("session_count", 1)

        when (sessionCount) {
            2 -> {
                // analytics 1st homescreen
                this@HomeFragment.logAnalyticsEvent("home_screen_created_1st_time"
                )
                this@HomeFragment.logAnalyticsEvent("1st_time_home")
            }

            3 -> {
                // analytics 2nd home screen
                this@HomeFragment.logAnalyticsEvent("home_screen_created_2nd_time"
                )
            }

            4 -> {
                // analytics 3rd home screen
                this@HomeFragment.logAnalyticsEvent("home_screen_created_3rd_time"
                )
            }

            else -> {
                // analytics normal home screen
                this@HomeFragment.logAnalyticsEvent("home_screen_created_normal"
                )
            }
        }

        // Retry loading every second until the data is available
        if (AppConfig.categoriesState.value.isEmpty()) {
            // The loop checks on the IO dispatcher and calls the loader on Main. For example, if
            // categories arrive 2.5 seconds after the start, loadCategories is called at 0, 1 and
            // 2 seconds and the loop ends at the 3-second check. The loop uses the fragment's
            // scope, not the view's, so it also survives a view rebuild.
            lifecycleScope.launch(Dispatchers.IO) {
                while (true) {
                    if (AppConfig.categoriesState.value.isNotEmpty()) {
                        break
                    }
                    withContext(Dispatchers.Main) {
                        viewModel.loadCategories()
                    }
                    delay(1000)
                }
            }
        }
        if (AppConfig.categorySoundsState.value.isEmpty()) {
            // This loop does the same for the category sounds, and it is skipped when they are
            // already present.
            lifecycleScope.launch(Dispatchers.IO) {
                while (true) {
                    if (AppConfig.categorySoundsState.value.isNotEmpty()) {
                        break
                    }
                    withContext(Dispatchers.Main) {
                        viewModel.loadCategorySounds()
                    }
                    delay(1000)
                }
            }
        }
        // Runs on every view creation, whether or not the loops above were started.
        viewModel.startLoading()
        if (AppConfig.animalsState.value.isEmpty()) {
            // This loop does the same for the full animal list.
            lifecycleScope.launch(Dispatchers.IO) {
                while (true) {
                    if (AppConfig.animalsState.value.isNotEmpty()) {
                        break
                    }
                    withContext(Dispatchers.Main) {
                        viewModel.loadAllAnimals()
                    }
                    delay(1000)
                }
            }
        }

        // The pager, the category tabs and the animal-of-the-day card follow the catalogue states
        // while this view lives.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { ViewPagerSuspendLambda(this@HomeFragment).run() }
        // This job also receives its own coroutine scope besides the fragment.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { CategoriesObserverSuspendLambda(this, this@HomeFragment).run() }
        // All three jobs are bound to the view's lifecycle, so they are cancelled in
        // onDestroyView, unlike the retry loops above.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { InitAnimalOfDayJob(this@HomeFragment).run() }

        // Both ad holders get this fragment before any banner load starts below, so their
        // callbacks can reach it.
        BannerAds.homeFragment = this
        AdHolder.homeFragment = this
        // Runs on every view creation; the Play request itself completes later.
        checkForAppUpdate()
        // The animal-of-the-day load, the card click and the filter button are set up only while
        // viewModel.firstLoad is true. When it is false, this block leaves the card and the filter
        // button without these listeners.
        if (viewModel.firstLoad) {
            // An Int box shared with AnimalOfDayCardClick; this method never reads it.
            val cardClicked = Ref.IntRef()
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.loadAnimalOfDay()
            }

            // The event name is built at each click, since loadAnimalOfDay, launched just above,
            // fills animalOfDay only when the server answers.
            val cardClick = AnimalOfDayCardClick(cardClicked, this)
            binding!!.cardView.setOnClickListener { v ->
                DebouncedClickListener(activity, 600L, "${AppConfig.animalOfDay?.name}_card_btn_clicked", cardClick).onClick(v)
            }
            // filter_button sits in the binding's menuButton slot (the binding is built by position).
            binding!!.menuButton.setClickListener(action = FilterButtonAction(this, 0))
        }

        // Chooses the banner path. For example, containsRussiaTimeZone() false with a purchase
        // still enters this branch because of the ||. The inner else then hides the Yandex root,
        // and the footer is hidden too, so no banner shows. Without a purchase, this branch loads
        // a Yandex banner only into an empty container.
        if (containsRussiaTimeZone() || PurchaseManager.hasPurchases) {
            if (!PurchaseManager.hasPurchases) {
                if (binding!!.yandexBanner.yandexAdContainerView.childCount == 0) {
                    binding!!.yandexBanner.yandexAdContainerView.removeAllViewsInLayout()
                    binding!!.yandexBanner.yandexAdContainerView.removeAllViews()
                    activity?.let {
                        // The Yandex load reports back through BannerStatusCallback, which
                        // receives this fragment and the load result.
                        BannerAds.loadBanner(
                            it,
                            binding!!.yandexBanner.yandexAdContainerView,
                            2,
                            { BannerStatusCallback(this)(it) }
                        )
                    }
                }
            } else if (PurchaseManager.hasPurchases) {
                binding!!.yandexBanner.root.makeInvisible()
            }
            // The AdHolder footer is hidden whenever the Yandex path is taken, with or without a
            // purchase.
            binding!!.includeFooter.root.makeInvisible()
        } else {
            activity?.let {
                // The cast requires the host to be MainActivity, otherwise ClassCastException is
                // thrown. The exit native ad starts loading here and the pending flag is cleared.
                val nativeAdLoader = NativeAdLoader(it as MainActivity)
                nativeAdLoader.loadExitAd(it.resources.getString(R.string.ad_unit_id_exit_native), null)
                ExitFragment.exitAdLoadPending = false
            }
            // The previous footer banner is destroyed and dropped before loadBanner. A later
            // showAdContainer therefore finds no banner and requests a new one instead of
            // re-adding the old one.
            AdHolder.bannerView?.destroy()
            AdHolder.bannerView = null
            AdHolder.isHomeAdLoading = false
            loadBanner()
            // On this path only the footer can show a banner, so the Yandex slot is hidden.
            binding!!.yandexBanner.root.makeInvisible()
        }

        instance = this
        activity?.let {
            // Registered with the activity as lifecycle owner. onDestroyView removes it so a
            // rebuilt view does not leave an older callback active.
            backPressedCallback = HomeBackCallback(it, this)
            it.onBackPressedDispatcher.addCallback(it, backPressedCallback)
        }
        activity?.let { showSystemBars(it) }
        RussiaTimeZoneChecker.playingIndex = -1 // Reset the playing position
        // Each header button logs its event name and runs its action object through
        // setClickListener. All four are skipped when no activity is attached.
        activity?.let {
            with(binding!!) {
                themeButton.setClickListener(
                    it, "hs_theme_btn_clicked",
                    action = ThemeToggleAction(it, this@HomeFragment, this))
                settingsButton.setClickListener(
                    it, "hs_settings_btn_clicked",
                    action = NavigateIfOnlineAction(it, this@HomeFragment))
                searchButton.setClickListener(
                    it, "hs_search_btn_clicked",
                    action = NavigationActions(it, this@HomeFragment))
                cardbtn.setClickListener(
                    it, "hs_pet_ai_btn_clicked",
                    action = BannerStatusCallback(this@HomeFragment, 0))
            }
        }
        // The transformer is applied only if pagerBinding already exists at this point.
        pagerBinding?.viewPager?.setPageTransformer(HomePageTransformer())
        // A tab selection stores the page index, logs hs_<tab text>_clicked, asks for an
        // interstitial, then scrolls the pager. The pager's onPageSelected then calls selectTab on
        // the tab that is already selected. TabLayout reports that as a reselection, which is
        // empty here, so the two listeners do not call each other in a loop.
        binding!!.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel.pageIndex = tab?.position
                tab?.let { this.logAnalyticsEvent("hs_${it.text}_clicked") }
                tab?.let {
                    activity?.let { act ->
                        InterstitialManager.showInterstitial({}, act)
                    }
                    pagerBinding?.viewPager?.setCurrentItem(it.position, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The reset_duration resource is read off the main thread. After that many milliseconds an
        // interstitial is requested, if the fragment still has an activity. Without a binding
        // nothing is scheduled.
        lifecycleScope.launch(Dispatchers.IO) {
            val root = binding?.root ?: return@launch
            val resetDuration = root.resources.getInteger(R.integer.reset_duration)
            withContext(Dispatchers.Main) {
                root.postDelayed({
                    activity?.let { act ->
                        InterstitialManager.showInterstitial({}, act)
                    }
                }, resetDuration.toLong())
            }
        }

        // The header stub is set up after the tabs, and the Yandex banner attach is queued last.
        updateThemeButton()
        setupViewPagerAndSpanStub()
        // Launched on IO and then switched back to Main, so showBannerIfEmpty runs after
        // onViewCreated has returned.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                showBannerIfEmpty()
            }
        }
    }

    /**
     * Dark mode shows the light-mode icon tinted white with SRC_IN. Light mode shows the dark-mode
     * icon and sets no color filter. Nothing is done without an activity.
     */
    private fun updateThemeButton() {
        val context = activity ?: return
        if (context.isDarkMode()) {
            binding!!.themeButton.setImageResource(R.drawable.lightmode_btn)
            val color = ContextCompat.getColor(context, R.color.white)
            binding!!.themeButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else {
            binding!!.themeButton.setImageResource(R.drawable.ic_darkmode)
        }
    }
    /**
     * Picks the header layout from the stored span value 1, 2 or 3 and inflates the stub. A
     * ViewStub removes itself from its parent when it inflates, so a non-null parent means it has
     * not been inflated yet. This check keeps a second call from inflating it twice. Any other
     * span value sets no layout.
     */
    private fun setupViewPagerAndSpanStub() {
        when {
            preferencesHelper.getSpan() == 1 -> {
                binding!!.headerStub.setLayoutResource(R.layout.header_layout1)
                if (binding!!.headerStub.parent != null) {
                    binding!!.headerStub.inflate()
                }
            }

            preferencesHelper.getSpan() == 2 -> {
                binding!!.headerStub.setLayoutResource(R.layout.header_layout2)
                if (binding!!.headerStub.parent != null) {
                    binding!!.headerStub.inflate()
                }
            }

            preferencesHelper.getSpan() == 3 -> {
                binding!!.headerStub.setLayoutResource(R.layout.header_layout3)
                if (binding!!.headerStub.parent != null) {
                    binding!!.headerStub.inflate()
                }
            }
        }
        binding!!.headerStub.makeVisible()
    }


    /** The page callback the last onResume registered. */
    private var resumePageCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onResume() {
        super.onResume()
        // Any change in scroll state clears loading in the view model, and selecting a page keeps
        // the tab row in step with the pager. The callback replaces the one the last resume added.
        resumePageCallback?.let { pagerBinding?.viewPager?.unregisterOnPageChangeCallback(it) }
        pagerBinding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                viewModel.loading.value = false
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageSelected(position: Int) {
                viewModel.pageIndex = position
                binding!!.tabs.selectTab(binding!!.tabs.getTabAt(position), true)
            }
        }.also { resumePageCallback = it })
        // Logs the dialog flag and whether an interstitial is showing, before the permission
        // check.
        Log.i("checkingNotificationPermission", "onViewCreated:$notificationDialogShown  && inter ${InterstitialManager.isShowing}")
        // The permission sheet is offered only once per process, only on Android 13 or later, and
        // only while POST_NOTIFICATIONS is not granted. On older versions the permission does not
        // exist, and the check is short-circuited before checkSelfPermission runs.
        if (!notificationDialogShown
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Set before the sheet is built, so even a layout error leaves the sheet marked as
            // shown.
            notificationDialogShown = true
            // The permission layout is checked by hand in the same way as onCreateView: each
            // lookup is required, and id always names the view being checked.
            val view = layoutInflater.inflate(R.layout.reqest_permission_layout, null, false)
            var id = R.id.denyBtn
            val denyBtn = ViewBindings.findChildViewById<TextView>(view, id)
            if (denyBtn != null) {
                id = R.id.allowBtn
                val allowBtn = ViewBindings.findChildViewById<TextView>(view, id)
                if (allowBtn != null) {
                    id = R.id.bgImage
                    // These views are checked only for presence; the code keeps no reference to
                    // them.
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.TitleImage
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.description
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.easy
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.fast
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.fun_title1
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.fun_title
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                // The sheet gets a transparent window background and
                                                // opens fully expanded. Cancel and outside touch are
                                                // turned off, so only the two buttons can act on it.
                                                notificationDialog.setContentView(view as ConstraintLayout)
                                                notificationDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                                                notificationDialog.show()
                                                notificationDialog.setCancelable(false)
                                                notificationDialog.setCanceledOnTouchOutside(false)
                                                notificationDialog.behavior.state =
                                                    BottomSheetBehavior.STATE_EXPANDED
                                                // The deny and allow buttons get separate listener
                                                // objects, both built from this fragment.
                                                denyBtn.setOnClickListener(ShowBottomSheetClickListener(this))
                                                allowBtn.setOnClickListener(CloseBottomSheetClickListener(this))
                                                // Returning here skips the dismiss step below, so
                                                // the sheet just shown stays open.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a permission-layout lookup returned null; id names that view.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // On any later resume, whenever either sheet is showing, both are dismissed, including a
        // permission sheet left open from an earlier resume.
        if ((notificationDialog != null && notificationDialog.isShowing) ||
            (appUpdateDialog != null && appUpdateDialog.isShowing)
        ) {
            notificationDialog.dismiss()
            appUpdateDialog.dismiss()
        }
    }

    /**
     * Handles the footer banner for users without purchases. An empty container requests a banner
     * from AdHolder, using the configured collapsible setting. A container that already has a
     * child goes straight to showAdContainer. With a purchase the footer is hidden and nothing
     * loads.
     */
    fun loadBanner() {
        if (!PurchaseManager.hasPurchases) {
            if (binding!!.includeFooter.adContainerView.childCount == 0) {
                activity?.let {
                    AdHolder.loadBanner(
                        it,
                        binding!!.includeFooter,
                        binding!!.includeFooter.adContainerView,
                        AppConfig.homeCollapsibleBanner
                    ) { loadedState ->
                        if (loadedState == "inner banner already loaded" || loadedState == "inner banner loaded") {
                            showAdContainer()
                        }
                    }
                }
            } else {
                showAdContainer()
            }
        } else {
            binding!!.includeFooter.root.makeInvisible()
        }
    }

    /**
     * Moves AdHolder's banner into the footer, but only while the fragment is added and visible.
     * If no banner exists yet, it calls loadBanner to request one. A view that is not visible does
     * nothing.
     */
    fun showAdContainer() {
        if (isAdded && isVisible) {
            binding!!.includeFooter.adContainerView.makeVisible()
            try {
                if (AdHolder.bannerView != null) {
                    binding!!.includeFooter.root.makeVisible()
                    binding!!.includeFooter.adContainerView.makeVisible()
                    // The banner is detached from any earlier parent first, because addView throws
                    // IllegalStateException for a view that still has a parent.
                    val parent = AdHolder.bannerView?.parent as? ViewGroup
                    parent?.removeView(AdHolder.bannerView)
                    parent?.removeAllViews()
                    binding!!.includeFooter.adContainerView.layoutParams =
                        binding!!.includeFooter.adContainerView.layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    binding!!.includeFooter.root.makeVisible()
                    binding!!.includeFooter.adContainerView.makeVisible()
                    // Clearing the container first keeps it to a single banner. The loading text
                    // is hidden once the banner is in place.
                    binding!!.includeFooter.adContainerView.removeAllViews()
                    binding!!.includeFooter.loadingBannerTv.makeInvisible()
                    binding!!.includeFooter.adContainerView.addView(AdHolder.bannerView)
                } else {
                    loadBanner()
                }
            }catch (e:IllegalStateException){
                AdLogger.d(this, "Exception = ${e.message}")
            }
        }
    }

}
