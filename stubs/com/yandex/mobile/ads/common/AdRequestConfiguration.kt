// Stand-in for Yandex Mobile Ads AdRequestConfiguration: the ad unit a full-screen ad is loaded for.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}
