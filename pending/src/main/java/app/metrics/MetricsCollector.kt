/*
 * Sums recorded values into shared MetricsData and batches their handling through one task posted
 * to the main looper. Both record and the task lock on data, and the scheduled flag keeps at most
 * one run pending until that run resets every accumulator.
 */
package app.metrics

import android.os.Handler
import android.os.Looper

class MetricsCollector(
    private val reporter: ReportSink
) {
    private val data = MetricsData()
    private val handler = Handler(Looper.getMainLooper())
    private val flushTask = FlushTask()

    fun record(value: Long) {
        synchronized(data) {
            data.total.apply {
                sum += value
                count++
            }
            // For example, three record(5) calls before the main thread runs give sum 15 and count
            // 3, with a single post.
            flushTask.schedule(handler)
        }
    }

    interface ReportSink {
        companion object {
            val NOOP = object : ReportSink {} // No operation sink
        }
    }

    inner class FlushTask : Runnable {
        private var scheduled = false

        fun schedule(handler: Handler) {
            if (!scheduled) {
                handler.post(this)
                scheduled = true
            }
        }

        override fun run() {
            synchronized(data) {
                with(data) {
                    // Any total, pending or per-key count triggers a drain; all are reset either
                    // way.
                    if (total.count > 0 || pending.count > 0 || perKey.any { it.value.count > 0 }) {
                        drain()
                    }
                    total.sum = 0L
                    total.count = 0
                    pending.sum = 0L
                    pending.count = 0
                    perKey.values.forEach {
                        it.sum = 0L
                        it.count = 0
                    }
                }
                // The flag is cleared only after the reset and still under the lock, so the next
                // record posts a fresh run.
                scheduled = false
            }
        }
    }
}
