// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): the SDK is not served; initialising does nothing.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
        Log.d("MobileAds", "initialize (stand-in) for ${context.packageName}")
    }
}
