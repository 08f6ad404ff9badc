/*
 * Adapts a plain Runnable into a Task2 that carries a submission time and a task context; run only
 * calls the wrapped block.
 */
package dispatch

import ea.J_2

/**
 * Wraps a [Runnable] as a [Task2].
 */
class DispatchedTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : Task2(submissionTime, taskContext) {

    override fun run() {
        block.run()
    }

    override fun toString(): String =
        "Task[${block.javaClass.simpleName}@${J_2.c(block)}, $submissionTime, $taskContext]"
}
