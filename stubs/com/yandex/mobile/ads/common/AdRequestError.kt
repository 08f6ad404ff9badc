// Stand-in for Yandex Mobile Ads AdRequestError / AdError / ImpressionData: what load, show and impression events carry.
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String) {
    override fun toString() = "AdRequestError(code=$code, description=$description)"
}

class AdError(val description: String) {
    override fun toString() = "AdError(description=$description)"
}

class ImpressionData(val rawData: String)
