package tagging

/**
 * Observer lifecycle with start/stop.
 */
interface Observer {
    /**
     * Starts observing. stop() is the matching end of the lifecycle.
     */
    fun start()
    fun stop()
}
