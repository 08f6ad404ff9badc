package dispatch

/**
 * Light-weight runnable that defines [submissionTime] and [taskContext]
 * with a plain backing field
 */
@Suppress("PropertyName")
abstract class Task2(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    /** Starts at time 0 with the non-blocking context. */
    constructor() : this(0, TaskContexts.nonBlocking)
}
