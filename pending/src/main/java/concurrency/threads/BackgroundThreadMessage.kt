package concurrency.threads

/**
 * Message for when we are not on a background thread.
 */
object BackgroundThreadMessage : () -> String {

    /**
     * Reads the thread name at call time, so it names the failing caller.
     */
    override operator fun invoke(): String =
        "Must be called on a background thread, was called on ${ThreadNames.currentName()}."

}
