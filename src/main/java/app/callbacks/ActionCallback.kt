package app.callbacks

/** A deferred action that ResultCallback runs in its modes other than 0. */
interface ActionCallback {
    fun invoke()
}
