// Stand-in for Yandex Mobile Ads app-open ads: every load answers with a plain ad; show reports shown,
// impression and dismissed at once through the ad's event listener.
package com.yandex.mobile.ads.appopenad

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.YandexAdHandler

class AppOpenAd internal constructor(val adUnitId: String) {
    private var listener: AppOpenAdEventListener? = null
    fun setAdEventListener(listener: AppOpenAdEventListener?) { this.listener = listener }
    /**
     * Nothing is displayed, unlike the real SDK, which shows a full-screen ad and reports
     * dismissal only once the user closes it.
     */
    fun show(activity: Activity) {
        YandexAdHandler.post {
            val l = listener ?: return@post
            l.onAdShown()
            l.onAdImpression(ImpressionData(adUnitId))
            l.onAdDismissed()
        }
    }
}

interface AppOpenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

interface AppOpenAdLoadListener {
    fun onAdLoaded(appOpenAd: AppOpenAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class AppOpenAdLoader(context: Context) {
    private var listener: AppOpenAdLoadListener? = null
    fun setAdLoadListener(listener: AppOpenAdLoadListener?) { this.listener = listener }
    fun loadAd(configuration: AdRequestConfiguration) {
        YandexAdHandler.post { listener?.onAdLoaded(AppOpenAd(configuration.adUnitId)) }
    }
}
