/*
 * Passes the outcome of a PendingValue to the future held by a ResultHolder. A
 * CancellationException cancels the future, any other throwable fails it, and null sets the future
 * to the source's completed value. Each branch sets completionAttempted before it reads the
 * future. It clears tag, future and attachment only when the delegate accepts the outcome.
 */
package app.future

import async.PendingValue
import futures.ResultHolder
import java.util.concurrent.CancellationException

class CompletionCallback(
    private val deferred: ResultHolder<Any?>,
    private val source: PendingValue,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            if (e is CancellationException) {
                deferred.completionAttempted = true
                val future = deferred.future
                // If cancel returns false, the held references stay in place.
                if (future != null && future.delegate.cancel(true)) {
                    // Release the held references once the future is settled.
                    deferred.tag = null
                    deferred.future = null
                    deferred.attachment = null
                }
            } else {
                deferred.completionAttempted = true
                val future = deferred.future
                if (future != null && future.delegate.setException(e)) {
                    // Release the held references once the future is settled.
                    deferred.tag = null
                    deferred.future = null
                    deferred.attachment = null
                }
            }
        } else {
            // A null throwable is taken as success, so the value is read from source before the
            // holder is touched.
            val result = source.getCompleted();
            deferred.completionAttempted = true
            val future = deferred.future
            if (future != null && future.delegate.set(result)) {
                // Release the held references once the future is settled.
                deferred.tag = null
                deferred.future = null
                deferred.attachment = null
            }
        }
    }
}
