package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

public class ResultContinuation(
    completion: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {
    /**
     * A failed result is rethrown here; otherwise the value it holds is returned.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        return result.getOrThrow()
    }
}
