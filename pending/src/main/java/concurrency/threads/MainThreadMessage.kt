package concurrency.threads

/**
 * Message for when we are called on the Android main thread.
 */
object MainThreadMessage : () -> String {

    /**
     * Reads the thread name at call time, so it names the failing caller.
     */
    override operator fun invoke(): String =
        "Must not be called on a main thread, was called on ${ThreadNames.currentName()}."

}
