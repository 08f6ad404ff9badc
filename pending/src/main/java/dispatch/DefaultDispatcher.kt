/*
 * Sends every coroutine dispatch to the pool behind SchedulerHolder.executorDispatcher and tags
 * each task with the blocking context, so the pool treats all work from this dispatcher as
 * blocking. A yield takes the tail-dispatch path of the same pool.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches every task as blocking to the pool of [SchedulerHolder.executorDispatcher].
 */
class DefaultDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val dispatcher = SchedulerHolder.executorDispatcher
        val blockingContext = TaskContexts.BlockingContext
        dispatcher.pool.dispatch(block, blockingContext, /* tailDispatch */ false)
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        val dispatcher = SchedulerHolder.executorDispatcher
        val blockingContext = TaskContexts.BlockingContext
        // Passing true for tailDispatch is the only difference from dispatch.
        dispatcher.pool.dispatch(block, blockingContext, /* tailDispatch */ true)
    }

    companion object {
        val instance = DefaultDispatcher()
    }
}
