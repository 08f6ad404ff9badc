/*
 * Gives a Handler bound to the main looper and a check for whether the caller runs on the main
 * thread.
 */
package util

import android.os.Handler
import android.os.Looper

object MainThread {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun isMainThread(): Boolean {
        return Thread.currentThread() == Looper.getMainLooper().thread
    }
}
