package app.favorite

/**
 * Callback that ignores the string it receives.
 */
object NoOpStringFunction : Function1<String, Unit> {
    /**
     * Empty body: every string, empty or not, is accepted and dropped.
     */
    override fun invoke(it: String) {
    }
}
