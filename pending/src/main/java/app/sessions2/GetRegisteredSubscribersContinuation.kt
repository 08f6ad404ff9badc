/*
 * Continuation for getRegisteredSubscribers on a SessionsDependencies instance, which hands itself
 * back to that call when resumed.
 */
package app.sessions2

import coroutines.DebugMetadata
import coroutines.SuspendContinuation
import sync.Lock

@DebugMetadata(c = "com.google.firebase.sessions.api.FirebaseSessionsDependencies", f = "FirebaseSessionsDependencies.kt", l = [124], m = "getRegisteredSubscribers\$com_google_firebase_firebase_sessions")
class GetRegisteredSubscribersContinuation(
    val dependencies: SessionsDependencies,
    continuation: SuspendContinuation?
) : SuspendContinuation(continuation) {

    var registeredSubscribers: Map<*, *>? = null
    var subscriberIterator: Iterator<*>? = null
    var currentSubscriber: Subscriber.Key? = null
    var dependency: Lock? = null
    var dependencyMap: Map<*, *>? = null

    var continuationState: Any? = null
    var lastResult: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        lastResult = result
        // Sets the sign bit of stateFlags while keeping the lower bits, then re-enters
        // getRegisteredSubscribers with this same object so it can read lastResult and the saved
        // fields.
        stateFlags = stateFlags or Int.MIN_VALUE
        return dependencies.getRegisteredSubscribers(this)
    }
}
