/*
 * Shares a single DispatcherBase instance created with parallelism 3.
 */
package dispatch

import base.DispatcherBase

class WorkerDispatcher(parallelism: Int) : DispatcherBase(parallelism) {
    companion object {
        val worker = WorkerDispatcher(3)
    }
}
