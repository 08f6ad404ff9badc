// Stand-in helper for Yandex Mobile Ads: the SDK answers on the main thread, after the call that asked.
package com.yandex.mobile.ads.common

import android.os.Handler
import android.os.Looper

object YandexAdHandler {
    private val handler = Handler(Looper.getMainLooper())
    fun post(block: () -> Unit) { handler.post(block) }
}
