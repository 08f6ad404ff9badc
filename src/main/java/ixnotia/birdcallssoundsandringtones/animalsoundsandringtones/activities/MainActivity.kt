/*
 * Main screen host that prepares the app and then leaves the screens to a navigation host.
 * attachBaseContext wraps the base context in the stored language. onCreate then applies the
 * stored theme, sets up shared BillingManager state, starts catalogue loading whenever a network
 * becomes available, and opens any screen named by the launching intent. State is shared with
 * other code through the companion fields, the static BillingManager and InterstitialManager
 * fields, and AppConfig's catalogue states. The activity-result launchers are created as
 * properties, so they exist before the activity starts, and fragments and callbacks launch them
 * through the instance.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities

import android.provider.Settings
import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.databinding.ActivityMainBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModelFactory
import app.activity.connectionCheckToast
import app.activity.NotificationPermissionCallback
import app.activity.ContactsPermissionCallback
import app.activity.ContactRingtoneCallback
import androidx.activity.result.ActivityResultLauncher
import permissions.PermissionCallback
import animal.viewmodel.coroutines.fetchApiData
import animal.viewmodel.coroutines.getDataByCategory
import ads.InterstitialManager
import app.ui.adlayout.logAnalyticsEvent
import billing.BillingConnectionListener
import app.billing3.BillingManager
import app.billing2.BillingErrorHandler
import app.billing2.MainActivityHolder
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.ads.interstitial.InterstitialAdManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.splash.SplashFragment
import com.android.billingclient.api.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.AppConfig
import app.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.LocaleWrapper
import navigation.NavControllerLookup
import app.prefs.PreferencesManager
import purchases.PurchasesUpdatedHandler
import java.util.Locale

/**
 * Each result launcher below is registered in a property initializer, which runs during
 * construction, before the activity reaches STARTED as registerForActivityResult requires.
 */
class MainActivity : AppCompatActivity() {
    val themeManager by lazy { PreferencesManager(this) }
    /**
     * Cleared while one connectivity callback is starting the catalogue loads and set again once
     * they are launched, so a callback that arrives in between returns early.
     */
    private var canLoadCategories = true


    companion object {
        /**
         * Set in onCreate to the activity being created; it holds an activity in a static field,
         * hence the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("instanceOrNull")
        var instance: MainActivity? = null

        /**
         * Read in onDestroy: while true, the interstitial state survives the destroy of this
         * instance.
         */
        var isRecreating = false
        var isAppStart = true
        /** Gate of the app-open ad on return to the app. */
        var showAppOpenAds = true
        /** True while the contact picker of a ringtone is open. */
        var isContactPickerOpen = false

        /**
         * Returns the stored activity, or otherwise a newly constructed MainActivity object.
         */
        fun getInstance(): MainActivity {
            return instance ?: MainActivity()
        }
    }

    /**
     * Built by the defaultViewModelProviderFactory override below, so it receives the application.
     */
    val animalViewModel: AnimalViewModel by viewModels()

    /** AnimalViewModel needs its repositories, so the activity's view models come from this factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AnimalViewModelFactory(application)

    fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions this
        // does nothing. It also does nothing if the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                logAnalyticsEvent("post_notification_dialog_appeared")
                val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                notificationPermissionLauncher.launch(permissions)
            }
        }
    }

    /**
     * Results of the notification request go to NotificationPermissionCallback with this activity.
     */
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { NotificationPermissionCallback(this).onActivityResult(it) }

    /**
     * Consent is gathered (SplashFragment): the splash's ads are preloaded, as the splash does
     * itself when offline.
     */
    fun onAllPermissionsGranted() {
        // The splash interstitial is preloaded only when the config enables it and PurchaseManager
        // reports no purchases. The time-zone check picks the ad manager and which of the two ad
        // unit strings is used.
        if (AppConfig.showSplashInterstitial && !PurchaseManager.hasPurchases) {
            if (RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                InterstitialAdManager.instance.loadAd({}, this, getString(R.string.admob_interstitial_with_tips))
            } else {
                InterstitialManager.loadInterstitial(this, getString(R.string.admob_interstitial_with_tips_no_ru))
            }
        }
        // Outside that time-zone case the splash ad is shown now. This happens only if the nav
        // host's primary fragment is a SplashFragment; otherwise the safe cast yields null and
        // nothing runs.
        if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            val navHost = supportFragmentManager.findFragmentById(R.id.nav_gameplay)
            (navHost?.childFragmentManager?.primaryNavigationFragment as? SplashFragment)?.showSplashAd(this)
        }
    }

    fun openAppSettings() {
        // Opens this app's details page in system settings; the "package" URI names the app by its
        // package name.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    var firebaseAnalytics: FirebaseAnalytics? = null
    var isReady = false

    /**
     * Does nothing while firebaseAnalytics is null, and any exception thrown by logging is caught
     * and dropped.
     */
    fun logScreenView(screenName: String) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            }
            this.firebaseAnalytics?.logEvent("screen_view", bundle)
        } catch (e: Exception) {
        }
    }

    /** The favourites screen's view is shown: logged as its screen view. */
    fun onFavoritesOpened() = logScreenView("favorite_parent_fragment")

    /** The favourites screen's view is gone: a favourite it was playing stops with it. */
    fun onFavoritesClosed() {
        // A null shared player means nothing is playing, and the call is skipped.
        app.billing2.RussiaTimeZoneChecker.sharedPlayer?.stop()
    }

    val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Permission results go to a PermissionCallback built with this activity and 0.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { PermissionCallback(this, 0).onPermissionResult(it) }


    override fun attachBaseContext(newBase: Context?) {
        // Reads "currentLanguage" from prefs. If it is not stored, it uses the device language
        // when AppConfig.languages has an entry with that code, else "English". A null newBase
        // reaches super as null.
        val context = newBase?.let { base ->
            val preferences = base.getSharedPreferences("my_preferences", MODE_PRIVATE)
            val langCode = preferences.getString(
                "currentLanguage",
                AppConfig.languages.firstOrNull { it.code == Locale.getDefault().language }?.code
                    ?: "English"
            )

            Log.i("lang2", "onAttach: langCode=$langCode")
            // Trims region suffixes and renames one code, for example "zh-CN" and "zh-TW" both
            // become "zh" and "jw" becomes "jv". The replacements match substrings anywhere in the
            // value.
            val lang = langCode?.replace("-CN", "")?.replace("-TW", "")?.replace("jw", "jv")

            // Only a null or empty result falls back to "en"; any other value, including
            // "English", is passed to LocaleWrapper.wrap as it stands.
            if (!lang.isNullOrEmpty()) {
                LocaleWrapper.wrap(base, lang)
            } else {
                LocaleWrapper.wrap(base, "en")
            }
        }

        super.attachBaseContext(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before the views are inflated, or they would not take it.
        // Indices 0 to 16 select a background theme. Any other stored value falls back to bg1.
        when (themeManager.getSelectedTheme()) {
            0 -> setTheme(R.style.Theme_USStatesApp2_bg1)
            1 -> setTheme(R.style.Theme_USStatesApp2_bg2)
            2 -> setTheme(R.style.Theme_USStatesApp2_bg3)
            3 -> setTheme(R.style.Theme_USStatesApp2_bg4)
            // The mapping does not follow the bgN numbering: index 4 selects bg6, 11 selects plain
            // bg and 16 selects bg5.
            4 -> setTheme(R.style.Theme_USStatesApp2_bg6)
            5 -> setTheme(R.style.Theme_USStatesApp2_bg7)
            6 -> setTheme(R.style.Theme_USStatesApp2_bg8)
            7 -> setTheme(R.style.Theme_USStatesApp2_bg9)
            8 -> setTheme(R.style.Theme_USStatesApp2_bg10)
            9 -> setTheme(R.style.Theme_USStatesApp2_bg11)
            10 -> setTheme(R.style.Theme_USStatesApp2_bg12)
            11 -> setTheme(R.style.Theme_USStatesApp2_bg)
            12 -> setTheme(R.style.Theme_USStatesApp2_dr2)
            13 -> setTheme(R.style.Theme_USStatesApp2_dr4)
            14 -> setTheme(R.style.Theme_USStatesApp2_dr5)
            15 -> setTheme(R.style.Theme_USStatesApp2_dr1)
            16 -> setTheme(R.style.Theme_USStatesApp2_bg5)

            else -> setTheme(R.style.Theme_USStatesApp2_bg1)
        }

        super.onCreate(savedInstanceState)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val billingManager = BillingManager(this)

        // Registers the two subscription ids and the one in-app product id in BillingManager's
        // shared lists before the client connects.
        val billingKeys = arrayListOf("animal_ringtone_monthly", "animal_ringtone_6months")
        BillingManager.subscriptionIds.addAll(billingKeys)

        val productKeys = arrayListOf("fullproduct")
        BillingManager.inAppIds.addAll(productKeys)

        BillingManager.initialized = true

        // The holder and the error handler are replaced on every onCreate, so they refer to the
        // newest activity instance.
        val activityHolder = MainActivityHolder(this)
        BillingManager.activityHolder = activityHolder

        // The client lives in a static field, so only the first creation builds and connects it. A
        // recreated activity keeps the existing connection and the purchases listener built around
        // the first BillingManager.
        if (BillingManager.billingClient == null) {
            BillingManager.log("Setup new billing client")

            val purchasesListener = PurchasesUpdatedHandler(billingManager)
            val builder = BillingClient.newBuilder(this)

            builder.setListener(purchasesListener)

            builder.enablePendingPurchases()

            BillingManager.billingClient = builder.build()

            BillingManager.log("Connect start with Google Play")
            BillingManager.billingClient?.startConnection(BillingConnectionListener(billingManager))
        }

        // Initialize other components
        BillingManager.errorHandler = BillingErrorHandler(this)

        // Network connectivity check
        lifecycleScope.launch(Dispatchers.IO) {
            // On API 24+ this callback can run again each time a default network becomes
            // available. The empty checks on the AppConfig states keep data that is already loaded
            // from being fetched again.
            checkInternetConnection(this@MainActivity) { isConnected, message ->
                if (!isConnected) return@checkInternetConnection

                if (!canLoadCategories) return@checkInternetConnection
                canLoadCategories = false

                if (AppConfig.animalsState.value.isEmpty()) {
                    animalViewModel.viewModelScope.launch(Dispatchers.IO) {
                        fetchApiData(animalViewModel)
                    }
                }
                if (AppConfig.categorySoundsState.value.isEmpty()) {
                    Log.d(
                        "checkingCategoryCall",
                        "onViewCreated:Main Activity" + AppConfig.categorySoundsState.value + " "
                    )
                    animalViewModel.viewModelScope.launch(Dispatchers.IO) {
                        // categories, then each category's sounds as the catalogue arrives
                        animalViewModel.loadCategories()
                        getDataByCategory(animalViewModel)
                    }
                }
                // startLoading runs on every connected callback that passes the guard.
                // loadAllAnimals runs only while the animals state is still empty, checked after
                // fetchApiData has only been launched.
                animalViewModel.startLoading()
                if (AppConfig.animalsState.value.isEmpty()) {
                    animalViewModel.loadAllAnimals()
                }

                canLoadCategories = true
            }
        }


        logScreenView("main_activity")
        // The local downloadManager value is not read again in this method.
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        window.decorView.layoutDirection = resources.configuration.layoutDirection
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        instance = this

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_gameplay) as NavHostFragment
        navHostFragment.navController
        // A reminder's tap (AlarmReceiver) names the screen to open, with its extras as the
        // screen's arguments; read once, so a recreated activity does not open it again. Home
        // takes the splash's place and the named screen opens on top of it, so back returns home.
        val destinationFragment = intent.getIntExtra("destinationFragment", 0)
        if (destinationFragment != 0) {
            intent.removeExtra("destinationFragment")
            // Example: if the intent names homeScreen, home opens with the extras and nothing
            // more. Any other id opens home with no arguments and then pushes that screen with the
            // extras.
            val toHome = destinationFragment == R.id.homeScreen
            navHostFragment.navController.navigate(
                R.id.homeScreen, intent.extras.takeIf { toHome },
                NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
            )
            if (!toHome) navHostFragment.navController.navigate(destinationFragment, intent.extras)
        }

        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A one-time check at creation that counts a connecting network as available: it logs an
        // event when connected, or shows the connection toast on the main thread when not.
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            logAnalyticsEvent("internet_available")
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                connectionCheckToast(this@MainActivity)
            }
        }
    }

    // Reports connectivity to the callback: through a default network callback on API 24+,
    // otherwise once from the active network info.
    private fun checkInternetConnection(context: Context, callback: (Boolean, String) -> Unit) {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The registered callback is not kept, so it stays registered after this call returns.
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    callback(true, "")
                }

                override fun onLost(network: Network) {
                    // The main caller ignores the message and acts only on the Boolean.
                    callback(false, context.getString(2132017403))
                }
            })
        } else {
            // Below API 24 the state is reported once and later changes are not seen.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
            val message = getString(2132017403)
            callback(isConnected, message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The soft keyboard is hidden from the root window token; the same is done in onPause.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)

        // On a real finish, the last-shown time and the cached interstitial are reset, so the next
        // launch starts without them.
        if (!isRecreating) {
            InterstitialManager.lastAdShownTime = 0L
            InterstitialManager.interstitialAd = null
        }
    }

    override fun onPause() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)

        try {
            // The loading dialog is shared through a static field. It is dismissed and cleared on
            // every pause, and an IllegalArgumentException from dismiss is only logged.
            LoadingDialog.loadingDialog?.dismiss()
            LoadingDialog.loadingDialog = null
        } catch (e: IllegalArgumentException) {
            Log.i("Tlogs", ": ${e.message}")
        }

        super.onPause()

        val appContext: Context = MyApplication.AppContextProvider.getInstance()
        val currentDestination =
            NavControllerLookup.get(this).currentDestination


        // The event name is the destination label with "fragment" removed in any case. For example
        // "HomeFragment" gives "Home_onpause". A null destination or label becomes "null_onpause",
        // because toString on null gives "null".
        appContext.logAnalyticsEvent(
            "${
                currentDestination?.label.toString().replace("fragment", "", true)
            }_onpause"
        )
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Check if the request code matches your notification permission request
        if (requestCode == 1001) {
            // A denial also covers an empty grantResults array, as happens when the request is
            // cancelled.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, update analytics
                logAnalyticsEvent("post_notification_allowed")
            } else {
                // Permission denied, update analytics or handle fallback
                logAnalyticsEvent("post_notification_denied")

                // Settings are opened only when shouldShowRequestPermissionRationale returns false
                // for the permission named here.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    openAppSettings()
                }
            }
        }
    }

    override fun onResume() {
        val appContext: Context = MyApplication.AppContextProvider.getInstance()
        val currentDestination =
            NavControllerLookup.get(this).currentDestination

        // The same label rule as onPause, with the suffix "_onresume"; the event is logged before
        // super.onResume.
        appContext.logAnalyticsEvent(
            "${currentDestination?.label.toString().replace("fragment", "", true)}_onresume"
        )

        super.onResume()
    }

    /** Picks the contact whose ringtone becomes the sound saved under "tone". */
    val contactPickerLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ContactRingtoneCallback(this)
    )
    /**
     * Another name for the same launcher, which may be null as its type allows.
     */
    val pickContactLauncher get() = contactPickerLauncher

    /**
     * Contacts permission results go to ContactsPermissionCallback with this activity.
     */
    val requestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ContactsPermissionCallback(this)
    )

    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
    }
}
