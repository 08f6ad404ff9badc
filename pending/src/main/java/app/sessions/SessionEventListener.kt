/*
 * Single-method functional interface, so a lambda can receive each SessionEvent.
 */
package app.sessions

fun interface SessionEventListener {
    fun onEvent(event: SessionEvent)
}
