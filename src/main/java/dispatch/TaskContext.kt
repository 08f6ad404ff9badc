package dispatch

/**
 * The taskMode value that marks a task as blocking.
 */
internal const val BLOCKING = 1

/**
 * Scheduling context of a [Task2]; [taskMode] equals [BLOCKING] for blocking tasks.
 */
class TaskContext(@JvmField val taskMode: Int)
