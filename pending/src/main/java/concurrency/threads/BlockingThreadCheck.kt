package concurrency.threads

/**
 * Checks whether the current thread is a blocking thread.
 */
class BlockingThreadCheck : () -> Boolean {

    /**
     * True only for names starting with this prefix, e.g. "Firebase Blocking Thread #0".
     */
    override operator fun invoke(): Boolean = ThreadNames.currentName().startsWith("Firebase Blocking Thread #")

}
