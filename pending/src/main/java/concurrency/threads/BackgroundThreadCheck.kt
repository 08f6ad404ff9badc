package concurrency.threads

/**
 * Checks whether the current thread is a background thread.
 */
class BackgroundThreadCheck : () -> Boolean {

    /**
     * True only for names starting with this prefix, e.g. "Firebase Background Thread #2".
     */
    override operator fun invoke(): Boolean = ThreadNames.currentName().startsWith("Firebase Background Thread #")

}
