/*
 * Holds at most one app-open ad and shows it when the app as a whole comes back to the foreground.
 * Constructing it registers both activity callbacks and a process lifecycle observer. The activity
 * callbacks only track the current activity, which show needs. onStart passes a row of gates kept
 * in other classes, loads instead of showing when no ad is ready, and after a show ends or fails
 * drops the ad and requests the next one.
 */
package appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ads.InterstitialManager
import app.ads.interstitial.InterstitialAdManager
import app.openad.AppOpenManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import logging.AdLogger

/**
 * Yandex app-open ad (Russian time zones; the other path is app.openad.AppOpenManager): keeps one
 * ad loaded and shows it when the app returns to the foreground, under the same gates and the same
 * shared state (AppOpenManager companion) as the Google path.
 */
class AppOpenAdManager(private val context: Context) : AppOpenAdLoadListener,
    DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    val adLoader = AppOpenAdLoader(context)
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set before each request and cleared by both load callbacks; while it is true, loadAdIfNeeded
     * does nothing.
     */
    private var loading = false
    private var currentActivity: Activity? = null

    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
        // ProcessLifecycleOwner calls onStart once when the whole app enters the foreground, not
        // for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAdIfNeeded() {
        // Stops early when ads are off, an ad is held, or a request is pending, so repeated calls
        // start at most one request.
        if (MyApplication.adsDisabled || appOpenAd != null || loading) return
        loading = true
        adLoader.loadAd(AdRequestConfiguration.Builder(context.getString(R.string.yandex_app_open_id)).build())
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        loading = false
        this.appOpenAd = appOpenAd
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        loading = false
        AdLogger.e(this, "yandex app open failed to load: ${error.description}")
    }

    override fun onStart(owner: LifecycleOwner) {
        val activity = currentActivity ?: return
        val ad = appOpenAd
        // Any one gate blocks the show: ads off, shows not allowed, an ad already on screen,
        // MainActivity's switch off, either interstitial showing, or secondsSince(lastDismissTime)
        // at 10 or less. A blocked start loads nothing either.
        if (MyApplication.adsDisabled || !AppOpenManager.isShowAd || AppOpenManager.isShowingAd
            || !MainActivity.showAppOpenAds || InterstitialAdManager.showing || InterstitialManager.isShowing
            || InterstitialManager.secondsSince(AppOpenManager.lastDismissTime) <= 10
        ) return
        // With nothing loaded, this start only requests an ad; it can show on a later start.
        if (ad == null) {
            loadAdIfNeeded()
            return
        }
        // Failure and dismissal both drop the held ad and request another; dismissal also records
        // lastDismissTime, which feeds the gate above.
        ad.setAdEventListener(object : AppOpenAdEventListener {
            override fun onAdShown() {
                AppOpenManager.isShowingAd = true
            }

            override fun onAdFailedToShow(adError: AdError) {
                AppOpenManager.isShowingAd = false
                appOpenAd = null
                loadAdIfNeeded()
            }

            override fun onAdDismissed() {
                AppOpenManager.isShowingAd = false
                AppOpenManager.lastDismissTime = System.currentTimeMillis()
                appOpenAd = null
                loadAdIfNeeded()
            }

            override fun onAdClicked() {}

            override fun onAdImpression(impressionData: ImpressionData?) {}
        })
        ad.show(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the held one, so an older activity's late
        // destroy cannot wipe a newer one.
        if (currentActivity === activity) currentActivity = null
    }
}
