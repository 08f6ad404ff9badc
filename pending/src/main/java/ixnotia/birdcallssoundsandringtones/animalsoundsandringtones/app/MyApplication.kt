package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app

import J5.e_2
import M6.d_2
import M6.h_2
import M6.m_2
import M6.r_2
import R5.u_2
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen.ExitFragment
import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import appopen.AppOpenAdManager
import app.config.AppConfig
import logging.AdLogger
import ads.nativead.NativeAdCallback
import app.openad.AppOpenManager
import app.prefs.PreferencesManager
import app.billing2.RussiaTimeZoneChecker
import startup.StartupTask
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.Tasks
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import s1.f_2

class MyApplication : f_2() {

    companion object {
        var instance: MyApplication? = null
        var exitFragment: ExitFragment? = null
        fun fetchRemoteConfig() {
            // Copies the collection under the e_2.k lock, so it cannot change while being read. If
            // it is empty the method returns before doing anything, which is why onCreate calls
            // e_2.f(this) first.
            val apps = synchronized(e_2.k) { ArrayList(e_2.l.values) }
            if (apps.isEmpty()) {
                return
            }
            val remoteConfig: h_2 = e_2.c().b(r_2::class.java).c("firebase")
            val builder = m_2.a_2()
            val fetchInterval = 3L
            // The interval must be non-negative. A negative one throws before the builder is
            // touched, so no settings object is built.
            if (fetchInterval < 0) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. "
                            + fetchInterval
                            + " is an invalid argument"
                )
            }
            builder.b = fetchInterval
            val settings = m_2(builder)
            val fetchTask = M6.f_2(remoteConfig, settings)
            Tasks.call(remoteConfig.c, fetchTask)

            // Read the key/value defaults from the bundled XML resource
            val context = remoteConfig.a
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
                    var tagName: String? = null
                    var key: String? = null
                    var value: String? = null
                    // The key and value texts are taken from whichever tag opened last. A
                    // duplicate key overwrites the earlier entry in the map.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if (xml.name == "entry") {
                                // An entry missing either its key or its value is logged and
                                // dropped, not stored with a null.
                                if (key != null && value != null) {
                                    defaults[key] = value
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                // These are cleared after each entry so a key or value cannot
                                // carry over into the next entry.
                                key = null
                                value = null
                            }
                            // The tag name is cleared on every end tag, so whitespace text between
                            // elements is never read as a key or value.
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
                // On a parse error the loop stops. Entries already read stay in the map and are
                // still applied below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            } catch (e: IOException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            }

            var defaultsContainer: com.google.firebase.remoteconfig.internal.b_2? = null
            try {
                val containerBuilder = com.google.firebase.remoteconfig.internal.b_2.c()
                containerBuilder.a = JSONObject(defaults)
                defaultsContainer = containerBuilder.a()
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                Tasks.forResult<Void>(null)
            }
            // Defaults are applied only when the container was built. After a JSON failure the
            // defaults step is skipped entirely.
            if (defaultsContainer != null) {
                remoteConfig.f.e(defaultsContainer).onSuccessTask(u_2.INSTANCE, M6.e_2(0))
            }

            remoteConfig.a().addOnSuccessListener {
                AppConfig.accentColor = remoteConfig.f("native_ad_cta_color")
                AppConfig.lightBackgroundColor = remoteConfig.f("native_ad_light_bg_color")
                AppConfig.darkBackgroundColor = remoteConfig.f("native_ad_dark_bg_color")
                AppConfig.dimAlpha =
                    remoteConfig.f("native_cta_roundness").toDouble().toFloat()

                remoteConfig.c("toggle_settings_banner")
                AppConfig.loopEnabled= remoteConfig.c("toggle_settings_collapsible_banner")
                AppConfig.showTips = remoteConfig.c("toggle_splash_interstitial")
                AppConfig.analyticsEnabled = remoteConfig.c("toggle_view_pager_native")
                AppConfig.animationsEnabled = remoteConfig.c("toggle_language_selection_native")
                // Long values are narrowed with toInt, so anything outside the Int range wraps.
                AppConfig.volumeLevel = remoteConfig.e("native_language_selection_layout").toInt()
                AppConfig.showRatings = remoteConfig.c("toggle_animal_category_native")
                AppConfig.selectedTab = remoteConfig.e("native_animal_category_layout").toInt()
                AppConfig.soundEnabled = remoteConfig.c("toggle_select_home_layout_native")
                AppConfig.maxRetries = remoteConfig.e("onboarding_homelayout_native_type").toInt()
                AppConfig.vibrationEnabled = remoteConfig.c("toggle_ringtone_native")
                AppConfig.defaultSortMode = remoteConfig.e("onboarding_ringtone_native_type").toInt()
                AppConfig.darkModeEnabled = remoteConfig.c("toggle_fav_categories_native")
                AppConfig.gridSpanCount =
                    remoteConfig.e("onboarding_fav_categories_native_type").toInt()
                AppConfig.notificationsEnabled = remoteConfig.c("toggle_all_native_ads")

                AppConfig.autoPlayEnabled = remoteConfig.c("toggle_home_native")
                AppConfig.adsEnabled = remoteConfig.c("toggle_onboarding_native")

                remoteConfig.e("onboarding_language_native_type")

                remoteConfig.e("onboarding_language_screen")
                remoteConfig.e("onboarding_fav_categories_screen")
                remoteConfig.e("onboarding_ringtone_screen")
                remoteConfig.e("onboarding_select_home_view_screen")


                AppConfig.columnCount = remoteConfig.e("home_native_ad_type").toInt()

                AppConfig.isFirstLaunch = remoteConfig.c("toggle_home_collapsible_banner")
                remoteConfig.c("toggle_home_banner")


                AppConfig.themeMode = remoteConfig.e("bg_native_ad_attr").toInt()

                AppConfig.primaryColor = remoteConfig.f("native_ad_attr_filled_color")


                AppConfig.isPremium = (remoteConfig.c("show_second_on_boarding"))

                AppConfig.startPage = (remoteConfig.e("onboarding_language_design").toInt())

                AppConfig.languageIndex = (remoteConfig.e("all_onboarding_design").toInt())
                AppConfig.isLoading = (remoteConfig.c("show_tutorial_onboarding"))

                AppConfig.isRated = (remoteConfig.c("show_home_scroll_native"))


                val value = remoteConfig.e("interstitial_ad_capping")

                // Interstitial capping never goes below 20
                AppConfig.intervalSeconds = if (value >= 20L) value else 20L

                // Activate the fetched config once both cached configs are available
                val firstConfig = remoteConfig.d.b()
                val secondConfig = remoteConfig.e.b()
                // whenAllComplete finishes even if one of the tasks fails. The continuation
                // therefore runs in both cases, on the remoteConfig.c executor.
                Tasks.whenAllComplete(firstConfig, secondConfig)
                    .continueWithTask(remoteConfig.c, d_2(remoteConfig, firstConfig, secondConfig))
            }

        }
    }

    object AppContextProvider {
        /**
         * Until onCreate sets instance, this returns a new object that is never stored, so each
         * such call yields a different one.
         */
        fun get(): MyApplication = instance ?: MyApplication()
    }

    var nativeAdCallback: NativeAdCallback? = null
    private val adManager by lazy { AppOpenAdManager(this) }
    private val preferencesManager by lazy { PreferencesManager(this) }

    override fun onCreate() {
        super.onCreate()
        AdLogger.d(this, "MyApplicationOnCreate called")

        // Set first so that code running later in onCreate can already reach the application
        // through instance.
        instance = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            // Only processes other than the main one get a suffix. From Android P on, processes
            // may not share one WebView data directory, and the suffix must be set before the
            // process uses any WebView.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }



            if (RussiaTimeZoneChecker.containsRussiaTimeZone()){
                adManager.adLoader.setAdLoadListener(adManager)
                adManager.loadAdIfNeeded()
            }else{
                AppOpenManager(this)
            }

        ea.f_2.d(
            StartupTask(
                this,
                packageName,
                null
            )
        )

        MobileAds.initialize(this)

        // The shared PreferencesManager is created once here if nothing set it earlier.
        // preferences!! throws if its preferences are null.
        if (PreferencesManager.instance == null) {
            PreferencesManager.instance = PreferencesManager(this)
        }
        val prefManager = PreferencesManager.instance
        var theme: String? = null
        if (prefManager != null) {
            theme = prefManager.preferences!!.getString("theme", "light")
        }
        // Any stored value other than "dark" or "light" leaves the night mode unchanged.
        if (theme == "dark") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else if (theme == "light") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }


        // This reads through the lazy preferencesManager, which is a separate object from
        // PreferencesManager.instance.
        Log.i(
            "checkingAppLanguage",
            "onCreate:${preferencesManager.getString("appLanguage")} "
        )


        try {

            e_2.f(this)
            fetchRemoteConfig()

            // Fetches run at start, at 3 s and at 5 s on the main looper. The outer try cannot
            // reach these delayed runs, so each one catches its own exceptions.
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
            ignored.printStackTrace()
        }


    }

}
