// Stand-in for Firebase Analytics: events are written to Logcat (tag "FirebaseAnalytics") instead of being sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * One lazily built instance serves any context, and logEvent only logs the name and bundle
 * entries.
 */
class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "event $name ${params?.keySet()?.joinToString { "$it=${params.get(it)}" } ?: ""}")
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
