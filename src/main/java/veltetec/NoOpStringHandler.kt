package veltetec

// Accepts a string and does nothing with it.
internal object NoOpStringHandler : (String) -> Unit {
    /**
     * Every status string is ignored, and no state changes.
     */
    override fun invoke(status: String) {}
}
