/*
 * Sets up process-wide state when the app starts and keeps a static handle to the running
 * application for other code. On creation it stores itself in the companion and gives WebView a
 * per-process data directory. It then constructs AppOpenAdManager or AppOpenManager depending on
 * RussiaTimeZoneChecker, launches a startup task, initialises the mobile ads SDK, applies the
 * saved light or dark theme and pulls Firebase Remote Config. The config step loads defaults from
 * an XML resource and, once a fetch succeeds, copies the values into AppConfig fields. Fragments
 * and listeners that ad callbacks need are parked in mutable fields on the instance and the
 * companion.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import appopen.AppOpenAdManager
import app.config.AppConfig
import logging.AdLogger
import ads.nativead.NativeAdCallback
import app.openad.AppOpenManager
import app.prefs.PreferencesManager
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import startup.StartupTask
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * onCreate does its work synchronously on the main thread; only the startup task and the two
 * delayed config refreshes run afterwards.
 */
class MyApplication : Application() {

    companion object {
        /**
         * The JVM getter is renamed to instanceValue so it does not clash with the explicit
         * getInstance() below, which has the same JVM signature. Reading instance before onCreate
         * assigns it throws UninitializedPropertyAccessException.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: MyApplication
        /**
         * Becomes true only once onCreate has stored this, so callers can check it before touching
         * instance.
         */
        internal val hasInstance: Boolean get() = ::instance.isInitialized
        /** The exit screen on view (ExitFragment or ExitBottomSheetFragment), for the exit native ad. */
        var exitFragment: Fragment? = null
        /** Buyers see no ads: both answer the purchase check. */
        val isPremium: Boolean get() = PurchaseManager.hasPurchases
        val adsDisabled: Boolean get() = PurchaseManager.hasPurchases
        /**
         * This and the two functions below all return the same lateinit instance and throw the
         * same way if called too early.
         */
        val appContext: MyApplication get() = instance
        fun getInstance(): MyApplication = instance
        fun getAppContextProvider(): MyApplication = instance
        /**
         * Initialises the Google Mobile Ads SDK against the application; updateContext only
         * forwards here, and onCreate calls MobileAds.initialize directly instead.
         */
        fun initAds() {
            MobileAds.initialize(instance)
        }
        fun updateContext() = initAds()
        /**
         * Sets a minimum fetch interval, loads defaults from the bundled XML, then starts an
         * asynchronous fetch-and-activate. AppConfig changes only later, in the success listener;
         * a failed fetch leaves every field as it was.
         */
        fun fetchRemoteConfig() {
            // If no Firebase app is initialised the method returns before doing anything, which is
            // why onCreate calls FirebaseApp.initializeApp(this) first.
            val apps = FirebaseApp.getApps(instance)
            if (apps.isEmpty()) {
                return
            }
            val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val builder = FirebaseRemoteConfigSettings.Builder()
            // Minimum seconds between server fetches, so the repeat calls made from onCreate at 3
            // s and 5 s are allowed to go to the server again.
            val fetchInterval = 3L
            if (fetchInterval < 0) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. "
                            + fetchInterval
                            + " is an invalid argument"
                )
            }
            builder.setMinimumFetchIntervalInSeconds(fetchInterval)
            val settings = builder.build()
            remoteConfig.setConfigSettingsAsync(settings)

            // Read the key/value defaults from the bundled XML resource
            val context = instance
            // A key that appears twice keeps the last value read. If parsing fails partway, the
            // pairs collected so far are still passed to setDefaultsAsync.
            val defaults = HashMap<String, String>()
            try {
                val resources = context.resources
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    val xml = resources.getXml(R.xml.remote_config_defaults)
                    var eventType = xml.eventType
                    // tagName is the element whose text is being read, while key and value hold
                    // the current entry's parts until its closing entry tag.
                    var tagName: String? = null
                    var key: String? = null
                    var value: String? = null
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // Closing an entry commits the pair only if both parts were seen, so
                            // <entry><key>a</key><value>b</value></entry> gives defaults["a"] =
                            // "b". An entry missing either part is logged and dropped, and both
                            // parts are reset so they cannot leak into the next entry.
                            if (xml.name == "entry") {
                                if (key != null && value != null) {
                                    defaults[key] = value
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                key = null
                                value = null
                            }
                            // Clearing tagName on every end tag keeps text that follows a closed
                            // element from being stored under that element.
                            tagName = null
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            when (tagName) {
                                "key" -> key = xml.text
                                "value" -> value = xml.text
                                else -> Log.w(
                                    "FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML."
                                )
                            }
                        }
                        eventType = xml.next()
                    }
                }
            } catch (e: XmlPullParserException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            } catch (e: IOException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            }

            // These defaults answer any key the server does not supply, including reads made
            // before the first fetch completes.
            remoteConfig.setDefaultsAsync(defaults)

            // Each call to fetchRemoteConfig adds its own listener, so with the three calls from
            // onCreate this copy can run up to three times.
            remoteConfig.fetchAndActivate().addOnSuccessListener {
                AppConfig.accentColor = remoteConfig.getString("native_ad_cta_color")
                AppConfig.lightBackgroundColor = remoteConfig.getString("native_ad_light_bg_color")
                AppConfig.darkBackgroundColor = remoteConfig.getString("native_ad_dark_bg_color")
                // The string must parse as a number, so "0.5" gives 0.5f. A non-numeric string
                // throws NumberFormatException from the listener before any later field is
                // assigned.
                AppConfig.dimAlpha =
                    remoteConfig.getString("native_cta_roundness").toDouble().toFloat()

                remoteConfig.getBoolean("toggle_settings_banner")
                AppConfig.settingsCollapsibleBanner= remoteConfig.getBoolean("toggle_settings_collapsible_banner")
                AppConfig.showSplashInterstitial = remoteConfig.getBoolean("toggle_splash_interstitial")
                AppConfig.analyticsEnabled = remoteConfig.getBoolean("toggle_view_pager_native")
                AppConfig.animationsEnabled = remoteConfig.getBoolean("toggle_language_selection_native")
                // Long values are narrowed with toInt(), which keeps only the low 32 bits, so only
                // values within Int range arrive unchanged.
                AppConfig.volumeLevel = remoteConfig.getLong("native_language_selection_layout").toInt()
                AppConfig.showRatings = remoteConfig.getBoolean("toggle_animal_category_native")
                AppConfig.selectedTab = remoteConfig.getLong("native_animal_category_layout").toInt()
                AppConfig.soundEnabled = remoteConfig.getBoolean("toggle_select_home_layout_native")
                AppConfig.maxRetries = remoteConfig.getLong("onboarding_homelayout_native_type").toInt()
                AppConfig.vibrationEnabled = remoteConfig.getBoolean("toggle_ringtone_native")
                AppConfig.defaultSortMode = remoteConfig.getLong("onboarding_ringtone_native_type").toInt()
                AppConfig.darkModeEnabled = remoteConfig.getBoolean("toggle_fav_categories_native")
                AppConfig.gridSpanCount =
                    remoteConfig.getLong("onboarding_fav_categories_native_type").toInt()
                AppConfig.notificationsEnabled = remoteConfig.getBoolean("toggle_all_native_ads")

                AppConfig.autoPlayEnabled = remoteConfig.getBoolean("toggle_home_native")
                AppConfig.adsEnabled = remoteConfig.getBoolean("toggle_onboarding_native")

                remoteConfig.getLong("onboarding_language_native_type")

                remoteConfig.getLong("onboarding_language_screen")
                remoteConfig.getLong("onboarding_fav_categories_screen")
                remoteConfig.getLong("onboarding_ringtone_screen")
                remoteConfig.getLong("onboarding_select_home_view_screen")


                AppConfig.columnCount = remoteConfig.getLong("home_native_ad_type").toInt()

                AppConfig.homeCollapsibleBanner = remoteConfig.getBoolean("toggle_home_collapsible_banner")
                remoteConfig.getBoolean("toggle_home_banner")


                AppConfig.themeMode = remoteConfig.getLong("bg_native_ad_attr").toInt()

                AppConfig.primaryColor = remoteConfig.getString("native_ad_attr_filled_color")


                // This sets AppConfig.isPremium, a separate flag from the companion's isPremium,
                // which reads PurchaseManager instead.
                AppConfig.isPremium = (remoteConfig.getBoolean("show_second_on_boarding"))

                AppConfig.startPage = (remoteConfig.getLong("onboarding_language_design").toInt())

                AppConfig.languageIndex = (remoteConfig.getLong("all_onboarding_design").toInt())
                AppConfig.showTutorialOnboarding = (remoteConfig.getBoolean("show_tutorial_onboarding"))

                AppConfig.showHomeScrollNative = (remoteConfig.getBoolean("show_home_scroll_native"))


                // For example, 12 from the server becomes 20, while 45 stays 45.
                val value = remoteConfig.getLong("interstitial_ad_capping")

                // Interstitial capping never goes below 20
                AppConfig.intervalSeconds = if (value >= 20L) value else 20L

                // Activate the fetched config
                remoteConfig.activate()
            }

        }
    }

    object AppContextProvider {
        fun get(): MyApplication = if (hasInstance) instance else MyApplication()
        fun getInstance(): MyApplication = get()
    }

    var nativeAdCallback: NativeAdCallback? = null
    // Screens on view that the ad and banner callbacks reach through the application.
    var adHostFragment: Fragment? = null
    var bannerAdHost: Fragment? = null
    var currentFragment: Fragment? = null
    var fragment: Fragment? = null
    var ringtoneFragment: Fragment? = null
    /**
     * Typed as Any, so code reading these has to cast them to the listener type it expects.
     */
    var activityListener: Any? = null
    var onboardingListener: Any? = null

    /** This application (RingtoneFragment reaches it as MyApplication.instance.getInstance()). */
    fun getInstance(): MyApplication = this
    /**
     * Created on first use, which happens only in the onCreate branch that loads the app-open ad.
     */
    private val adManager by lazy { AppOpenAdManager(this) }
    /**
     * Created on first use by the language log in onCreate. It is a different object from
     * PreferencesManager.instance, though both are built from this application.
     */
    private val preferencesManager by lazy { PreferencesManager(this) }

    override fun onCreate() {
        super.onCreate()
        AdLogger.d(this, "MyApplicationOnCreate called")

        // Must come before fetchRemoteConfig and anything else that reads the lateinit companion
        // instance.
        instance = this
        // From Android P onward, processes may not share one WebView data directory. Any process
        // whose name differs from the package name therefore gets its own suffix, and this must
        // happen before that process uses a WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }



            // When containsRussiaTimeZone() returns true, the manager is set as its own loader's
            // listener before loading so that it receives the load result. Otherwise an
            // AppOpenManager is constructed and not kept here.
            if (RussiaTimeZoneChecker.containsRussiaTimeZone()){
                adManager.adLoader.setAdLoadListener(adManager)
                adManager.loadAdIfNeeded()
            }else{
                AppOpenManager(this)
            }

        // The launch is dispatched to the main thread rather than run inline, so the task starts
        // after the current main-thread work instead of within this statement.
        MainScope().launch {
            StartupTask(
                this@MyApplication,
                packageName
            ).run()
        }

        MobileAds.initialize(this)

        // Creates the shared preferences singleton if this process has none yet, so the theme read
        // below has an object to use.
        if (PreferencesManager.instance == null) {
            PreferencesManager.instance = PreferencesManager(this)
        }
        val prefManager = PreferencesManager.instance
        var theme: String? = null
        if (prefManager != null) {
            // A missing key yields "light".
            theme = prefManager.preferences!!.getString("theme", "light")
        }
        // Only "dark" and "light" change the night mode; any other stored value, or a null
        // manager, leaves the framework default in place.
        if (theme == "dark") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else if (theme == "light") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }


        Log.i(
            "checkingAppLanguage",
            "onCreate:${preferencesManager.getString("appLanguage")} "
        )


        try {

            FirebaseApp.initializeApp(this)
            fetchRemoteConfig()

            // Two further fetches run on the main looper, 3 s and 5 s after startup. Each catches
            // its own exception because it runs after the surrounding try has already finished.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                try {
                    fetchRemoteConfig()
                } catch (ignored: Exception) {  }
            }, 3000)

            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                try {
                    fetchRemoteConfig()
                } catch (ignored: Exception) {  }
            }, 5000)

        } catch (ignored: Exception) {
            // Catches only failures from Firebase initialisation and the first fetch; the stack
            // trace is printed and startup continues without remote values.
            ignored.printStackTrace()
        }


    }

}
