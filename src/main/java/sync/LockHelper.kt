/*
 * Runs action while holding lock's monitor and releases it when action returns or throws.
 */
package sync

object LockHelper {
    @kotlin.jvm.JvmStatic
    fun runSynchronized(lock: Any, action: () -> Unit) {
        synchronized(lock) {
            action.invoke()
        }
    }
}
