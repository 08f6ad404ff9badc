package logging

import android.util.Log

/** Debug line in Logcat under the tag "logDebug". */
fun logDebug(message: String) {
    Log.d("logDebug", message)
}
