/*
 * Holds at most 127 tasks in a 128-slot ring and keeps a separate count of queued blocking tasks.
 * Producer and consumer counters only grow, and each is masked down to a slot. pollFirst takes
 * from the consumer end by a compare-and-set on the consumer index. stealAt empties a given slot
 * by a compare-and-set on the slot itself, and a slot emptied this way is skipped by pollFirst.
 * addLast waits until its target slot is cleared. All counters are volatile fields changed through
 * static field updaters.
 */
package dispatch

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Fixed-size ring buffer of [Task2]s that also counts the blocking ones it holds.
 */
class WorkQueue {

    @Volatile
    private var lastScheduledTask: Any? = null

    val buffer = AtomicReferenceArray<Task2?>(BUFFER_CAPACITY)

    /**
     * Retrieves and removes the first task in the queue, null otherwise
     */
    fun pollFirst(): Task2? {
        while (true) {
            val consumerIndex = consumerIndexUpdater.get(this)
            // The queue is empty when the two counters are equal; using the difference keeps this
            // true after both counters wrap past Int overflow.
            if (consumerIndex - producerIndexUpdater.get(this) == 0) return null
            // For example, consumer index 130 maps to slot 130 and 127 = 2.
            val index = consumerIndex and MASK
            // The index is claimed before the slot is read, so stealAt may already have nulled the
            // slot; then the loop retries at the next index.
            if (consumerIndexUpdater.compareAndSet(this, consumerIndex, consumerIndex + 1)) {
                val result = buffer.getAndSet(index, null) ?: continue
                if (result.taskContext.taskMode == BLOCKING) blockingTasksInBuffersUpdater.decrementAndGet(this)
                return result
            }
        }
    }

    /**
     * Steals task from buffer at [index] position if its blocking mode matches [blockingOnly]
     */
    fun stealAt(index: Int, blockingOnly: Boolean): Task2? {
        val i = index and MASK
        val value = buffer.get(i)
        // Takes a task only when its mode matches the request; with blockingOnly false, blocking
        // tasks are left in place.
        if (value != null && ((value.taskContext.taskMode == BLOCKING) == blockingOnly)) {
            // Retries the compare-and-set while the same task is still in the slot; once the slot
            // holds something else, the method returns null.
            do {
                if (buffer.compareAndSet(i, value, null)) {
                    // The mode matched, so blockingOnly true means a blocking task was removed and
                    // the counter must drop.
                    if (blockingOnly) blockingTasksInBuffersUpdater.decrementAndGet(this)
                    return value
                }
            } while (buffer.get(i) == value)
        }
        return null
    }

    /**
     * Appends [task]; returns it back when the buffer is full, null otherwise.
     */
    fun addLast(task: Task2): Task2? {
        val size = producerIndexUpdater.get(this) - consumerIndexUpdater.get(this)
        // 127 entries count as full, which leaves one of the 128 slots unused.
        if (size == BUFFER_CAPACITY - 1) return task
        // The blocking count rises before the task becomes visible in the buffer.
        if (task.taskContext.taskMode == BLOCKING) {
            blockingTasksInBuffersUpdater.incrementAndGet(this)
        }
        val i = producerIndexUpdater.get(this) and MASK
        // A consumer may have claimed this slot's previous index but not yet cleared it; waiting
        // stops that consumer from taking the new task in its place.
        while (buffer.get(i) != null) { // Wait for the consumer to finish
            Thread.yield()
        }
        // The task is stored before the producer index advances, so a consumer that sees the new
        // index finds the slot filled.
        buffer.lazySet(i, task)
        producerIndexUpdater.incrementAndGet(this)
        return null
    }

    @Volatile
    private var consumerIndex = 0

    @Volatile
    private var producerIndex = 0

    @Volatile
    private var blockingTasksInBuffer: Int = 0

    companion object {
        /**
         * The capacity must stay a power of two for MASK to act as a modulo.
         */
        private const val BUFFER_CAPACITY = 128
        private const val MASK = BUFFER_CAPACITY - 1

        private val producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "producerIndex")
        private val consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "consumerIndex")
        private val blockingTasksInBuffersUpdater =
            AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "blockingTasksInBuffer")
        private val lastScheduledTaskUpdater =
            AtomicReferenceFieldUpdater.newUpdater(WorkQueue::class.java, Any::class.java, "lastScheduledTask")
    }
}
