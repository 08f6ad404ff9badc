/*
 * Continuation bound to a given coroutine context; it rethrows a failed resume result and
 * otherwise returns the held value to its caller.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

public class ResultContinuationWithContext(
    completion: Continuation<Any?>,
    context: CoroutineContext,
) : ContinuationImpl(completion, context) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        return result.getOrThrow()
    }
}
