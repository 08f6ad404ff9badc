/*
 * Coroutine dispatcher whose executor, dispatch and yield all go to the ThreadPool in pool.
 * Because pool is lateinit, it must be assigned before first use or the access throws. close does
 * nothing, so the pool keeps running.
 */
package dispatch

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches tasks to the scheduler held in [pool].
 */
open class ExecutorDispatcher : ExecutorCoroutineDispatcher() {
    lateinit var pool: ThreadPool

    final override val executor: Executor
        get() = pool

    final override fun dispatch(context: CoroutineContext, block: Runnable) = pool.dispatch(block)

    @OptIn(InternalCoroutinesApi::class)
    final override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        pool.dispatch(block, tailDispatch = true)

    // Leaves [pool] running.
    override fun close() {}
}
