// Stand-in for Yandex Mobile Ads interstitials: every load answers with a plain ad; show reports shown,
// impression and dismissed at once through the ad's event listener.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.YandexAdHandler

class InterstitialAd internal constructor(val adUnitId: String) {
    private var listener: InterstitialAdEventListener? = null
    fun setAdEventListener(listener: InterstitialAdEventListener?) { this.listener = listener }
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

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null
    fun setAdLoadListener(listener: InterstitialAdLoadListener?) { this.listener = listener }
    fun loadAd(configuration: AdRequestConfiguration) {
        YandexAdHandler.post { listener?.onAdLoaded(InterstitialAd(configuration.adUnitId)) }
    }
}
