package concurrency.threads

import android.os.Looper

/**
 * Checks that the current thread is not the Android main thread.
 */
class MainThreadCheck : () -> Boolean {

    /**
     * True off the main thread, the inverse of the Looper check.
     */
    override operator fun invoke(): Boolean = !Looper.getMainLooper().isCurrentThread()

}
