// Stand-in for Google Mobile Ads AdError / LoadAdError: error code and message of a failed load or show.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    val cause: AdError? get() = null
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
