package concurrency.threads

/**
 * Message for when we are not on a blocking thread.
 */
object BlockingThreadMessage : () -> String {

    /**
     * Reads the thread name at call time, so it names the failing caller.
     */
    override operator fun invoke(): String =
        "Must be called on a blocking thread, was called on ${ThreadNames.currentName()}."

}
