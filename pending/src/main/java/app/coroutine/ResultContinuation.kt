package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

public class ResultContinuation(
    completion: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {
    /**
     * A failed result is rethrown here; otherwise the Result object itself is returned as is.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        return result
    }
}
