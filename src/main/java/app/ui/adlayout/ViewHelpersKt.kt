/*
 * Provides click handling with a global debounce and Firebase event logging, plus switching the
 * system bars on and off. setClickListener wraps an action in DebouncedClickListener. On each
 * click, onClick lazily gets a FirebaseAnalytics instance into the file-level field and drops the
 * click if it falls too close to the shared lastClickTime. Otherwise it logs an event through
 * logAnalyticsEvent, runs the action, and stamps the time. logAnalyticsEvent sends events through
 * MainActivity.getInstance().firebaseAnalytics. showSystemBars and hideSystemBars are mirror
 * operations on the window flags and insets.
 */
package app.ui.adlayout

import display.SystemBarsShownParams
import fullscreen.SystemBarsHiddenParams
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Builds the event name by turning spaces into underscores, cutting the result to 40 characters
 * and lowercasing it. That name serves as the event name and as the single bundle key and value,
 * so "Play Bird Sound" becomes "play_bird_sound", while a 45-character name keeps only its first
 * 40.
 */
fun Any.logAnalyticsEvent(clickText: String) {
    val bundle = Bundle()
    val maxLimit = 40
    var nameKey = clickText

    if (nameKey.replace(" ", "_").length > maxLimit) {
        Log.i("checkAnlytics", "configureStringForAnalytics: ${nameKey.replace(" ", "_")}")
        nameKey = nameKey.replace(" ", "_").substring(
            0, if (nameKey.replace(" ", "_").length > maxLimit) maxLimit
            else nameKey.replace(" ", "_").length
        )
        nameKey = nameKey.lowercase()
    } else {
        nameKey = nameKey.replace(" ", "_").lowercase()
    }

    bundle.putString(nameKey, nameKey)
    // Nothing is logged while MainActivity's analytics instance is null.
    if (MainActivity.getInstance().firebaseAnalytics != null) {
        MainActivity.getInstance().firebaseAnalytics?.logEvent(
            nameKey,
            bundle
        )
    }
}



/**
 * Clears fullscreen. On API 28 and up it also clears no-limits layout and hands the window
 * attributes to SystemBarsShownParams.update, and from API 30 it shows the bars through the insets
 * controller. It then resets visibility flags to 0, and in light mode on API 26 and up it requests
 * dark icons on light status and navigation bars.
 */
fun FragmentActivity.showSystemBars() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.show(WindowInsets.Type.systemBars())
        }
        SystemBarsShownParams.update(window.attributes)
    }

    window.decorView.systemUiVisibility = 0

    if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
        window.decorView.systemUiVisibility = 0
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}


/**
 * Sets fullscreen and, on API 28 and up, no-limits layout, hiding the bars through the insets
 * controller from API 30 on.
 */
fun FragmentActivity.hideSystemBars() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        }
        SystemBarsHiddenParams.update(window.attributes)
    }

    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

/**
 * Filled on the first click whose listener has a non-null context, after which clicks skip the
 * lookup.
 */
private var firebaseAnalytics: FirebaseAnalytics? = null
/**
 * Holds the elapsedRealtime of the last handled click and is shared by every
 * DebouncedClickListener, so a click on one view also blocks clicks on other views within the
 * window.
 */
var lastClickTime: Long = 0

fun View.setClickListener(
    context: Context? = null,
    analytics: String = "",
    rateMills: Long = 600,
    action: () -> Any?
) {

    setOnClickListener(DebouncedClickListener(context, rateMills, analytics, action))

}

/**
 * Click listener of setClickListener: clicks within delayMillis of the last handled click (on any
 * view) are dropped; otherwise the screenName event is logged and action runs.
 */
class DebouncedClickListener(
    private val context: Context?,
    private val delayMillis: Long,
    private val screenName: String,
    private val action: () -> Any?
) : View.OnClickListener {
        /**
         * With rateMills 600 and the last click at 10000, a click at 10400 is dropped and one at
         * 10700 runs. The time is stamped after action, so the window counts from the action's
         * end, and an action that throws leaves the stamp unchanged.
         */
        override fun onClick(v: View) {
            val rateMills = delayMillis
            val analytics = screenName

            if (firebaseAnalytics == null) {
                try {
                    context?.let {
                        firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                    }
                } catch (e: IllegalStateException) {
                    Log.d("checkException", "onClick: $e")
                } catch (e: Exception) {
                    Log.d("checkException", "onClick: $e")
                }
            }


            // Ignore clicks that arrive within rateMills of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime < rateMills) return

            logAnalyticsEvent(analytics)
            action()

            lastClickTime = SystemClock.elapsedRealtime()
        }
}

/**
 * Uses no context and the default 600 ms window.
 */
fun View.clickListener(action: () -> Any?) = setClickListener(action = action)

/**
 * Widens the Int delay to Long for setClickListener.
 */
fun View.setClickListeners(context: Context?, analytics: String, delayMillis: Int, action: () -> Any?) =
    setClickListener(context, analytics, delayMillis.toLong(), action)
