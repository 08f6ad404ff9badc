// Stand-in helper for Google Mobile Ads full-screen ads: "shows" a plain ad by reporting shown, impression
// and dismissed at once, on the main thread, through the ad's FullScreenContentCallback.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal val mainHandler = Handler(Looper.getMainLooper())

abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected fun reportShown() {
        // The callback is read when the events run, as the SDK does, so one set just after show() is used.
        mainHandler.post {
            val cb = fullScreenContentCallback ?: return@post
            cb.onAdShowedFullScreenContent()
            cb.onAdImpression()
            cb.onAdDismissedFullScreenContent()
        }
    }
}
