/*
 * Keeps one app-open ad loaded and shows it when the whole app returns to the foreground. Activity
 * callbacks track the last non-ad activity as the host, and the process ON_START event decides
 * whether to show. A show needs a loaded ad under four hours old, no interstitial on screen, and
 * more than ten seconds since both the last interstitial and the last app-open dismissal. After a
 * dismissal, or after a failed or refused show, fetchAd loads the next ad. The companion flags are
 * static state shared with other ad and splash code.
 */
package app.openad

import ads.InterstitialManager
import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import logging.AdLogger
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Listens to the process lifecycle for foreground entry and to every activity's lifecycle for the
 * host activity.
 */
class AppOpenManager(private val application: MyApplication) :
    LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Holds the single loaded ad. It is cleared after dismissal or a failed show, so each ad is
     * shown at most once.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Last activity seen that is not the SDK's AdActivity; the ad is shown on it.
     */
    private var currentActivity: Activity? = null
    /**
     * The app_open_background view of the resumed activity while an ad is up; hidden on dismissal.
     */
    private var backgroundView: View? = null
    private var lastActivity: Activity? = null

    /**
     * Wall-clock milliseconds of the last successful load; isAdAvailable measures freshness from
     * it.
     */
    private var loadTime: Long = 0

    private val adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID"

    /**
     * Registering in the constructor means the manager gets callbacks as soon as it is built, with
     * no separate start call.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Request an ad.
     */
    fun fetchAd() {
        if (MyApplication.adsDisabled) return
        // A fresh ad is already held, so a second load would only replace it.
        if (isAdAvailable()) {
            return
        }

         // A failed load only logs and leaves appOpenAd unchanged; the next foreground or
         // dismissal calls fetchAd again.
         loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {

                    appOpenAd = ad
                    loadTime = Date().time
                }


                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.i("appopen_ad_log", "onAdFailedToLoad: ${adUnitId}")
                    Log.i("appopen_ad_log", "onAdFailedToLoad: $loadAdError")
                }
            }
        // Exceptions from building the request or starting the load are logged and swallowed, so a
        // failed fetch never crashes the caller.
        try {
            val request: AdRequest = AdRequest.Builder().build()
            Log.i("appopen_ad_log", "fetchAd with id = $adUnitId")
            AppOpenAd.load(
                application,
                adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
            )
        }
        catch (e : Exception){
            Log.i("appopen_ad_log", "fetchAd: \$e", e)
        }
    }

    // A loaded ad is considered usable for 4 hours.
    fun isAdAvailable(): Boolean {
        // 14400000 ms is 4 × 60 × 60 × 1000. The comparison is strict, so an ad loaded 3 h 59 min
        // ago is usable and one loaded exactly 4 h ago is not.
        return appOpenAd != null && Date().time - loadTime < 14400000L
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // The SDK's own AdActivity is skipped, so the manager never tries to show an ad on top of
        // an ad.
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }

    }

    override fun onActivityResumed(activity: Activity) {
        Log.i("appopen_ad_log", "onActivityResumed: current activity=$currentActivity")

        if (activity !is AdActivity) {
            currentActivity = activity
            // If an ad is on screen when an app activity resumes, its background view is revealed
            // behind the ad.
            if (isShowingAd) {
                backgroundView = currentActivity!!.findViewById(R.id.app_open_background)
                backgroundView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }


    /**
     * Fires once each time the app as a whole enters the foreground, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.i("appopen_ad_log", "onStart:1 called ${MainActivity.showAppOpenAds}")
        if (MyApplication.adsDisabled) return
        if (MainActivity.showAppOpenAds.not()) return
        Log.i("appopen_ad_log", "onStart: called")
        AdLogger.log(this@AppOpenManager, "fullAd fun called")
        Log.d(
            "appopen_ad_log",
            "showAdIfAvailable: 1 splash ${!isShowAd}" +
                    " \n Interstitial ${InterstitialManager.isShowing}" +
                    "  show app open  ${MainActivity.showAppOpenAds}"
        )
        // toSeconds truncates, so 10.9 s elapsed counts as 10 and fails "> 10"; at least 11 whole
        // seconds are needed. Because lastShownTime starts at 0, the first check always passes.
        if (!MyApplication.adsDisabled
            && isShowAd && !InterstitialManager.isShowing
            && MainActivity.showAppOpenAds
            && TimeUnit.MILLISECONDS.toSeconds(
                Calendar.getInstance().timeInMillis - InterstitialManager.lastAdShownTime
            ).toInt() > 10
            && TimeUnit.MILLISECONDS.toSeconds(
                Calendar.getInstance().timeInMillis - lastShownTime
            ).toInt() > 10
        ) {
            Log.i("appopen_ad_log", "showadif ${this@AppOpenManager.isAdAvailable()} " +
                    "\n showing ${isShowingAd} ")
            // When no usable ad is held, the else branch starts a load so one is ready for the
            // next foreground.
            if (isShowingAd.not() && this@AppOpenManager.isAdAvailable()) {
                AdLogger.log(this@AppOpenManager, "fullAd ad called")
                val fullScreenContentCallback: FullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // Storing lastShownTime here also updates lastDismissTime, which the
                        // interstitial side reads for its own ten-second gap.
                        override fun onAdDismissedFullScreenContent() {
                            appOpenAd = null
                            isShowingAd = false
                            lastShownTime = Calendar.getInstance().timeInMillis

                            backgroundView?.visibility = View.GONE
                            fetchAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            appOpenAd = null
                            fetchAd()
                        }

                        // The flag is set only when the SDK reports the ad on screen, so resumed
                        // activities show the background from then on.
                        override fun onAdShowedFullScreenContent() {
                            isShowingAd = true
                        }
                    }

                // A local copy is needed because a mutable property cannot be smart-cast after the
                // null check.
                val currentActivity =  currentActivity
                if (currentActivity != null){
                    val view  = View(currentActivity)
                    view.setBackgroundColor(Color.BLACK)
                    appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                    appOpenAd?.show(currentActivity)
                }
            } else {
                AdLogger.log(this@AppOpenManager, "fullAd not show")
                Log.d("appopen_ad_log", "Can not show ad.")
                fetchAd()
            }
            // Returning here means the "fullAd fun else" log only records calls that failed the
            // gate.
            return
        }
        AdLogger.log(this@AppOpenManager, "fullAd fun else")

    }

    companion object {
        var isShowingAd = false
        var lastShownTime: Long = 0L
        /** Dismissal time of the last app-open ad (= lastShownTime); interstitials keep 10 s from it. */
        var lastDismissTime: Long
            get() = lastShownTime
            set(value) { lastShownTime = value }
        /** False while the splash screen is on view (SplashFragment); app-open ads wait for it. */
        var isShowAd = true
        /** Set again whenever an interstitial closes or is declined. */
        var shouldShowAd = true
    }
}
