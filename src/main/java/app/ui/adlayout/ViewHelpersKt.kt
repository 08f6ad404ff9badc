package app.ui.adlayout

import android.util.Log

// Minimal START stand-in so MainActivity builds; the ADS version replaces it.
fun Any.logAnalyticsEvent(clickText: String) {
    Log.d("analytics", clickText)
}
