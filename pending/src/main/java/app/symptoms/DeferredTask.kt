package app.symptoms

import android.view.View
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.y6_2
import w6.s_2

// Runs one of several posted tasks, chosen by kind.
class DeferredTask(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {

    override fun run() {
        // Kinds other than 0 and 1 take the last branch; target and argument must match that
        // kind's casts, or run throws.
        when (kind) {
            0 -> {
                val overlayManager = target as SymptomSheet
                // Stores the sheet's laid-out height, later restored as its height when the
                // keyboard closes.
                overlayManager.selectedIndex = (argument as View).height
            }
            1 -> {
                val metricLoggerWrapper = target as y6_2
                y6_2.b(metricLoggerWrapper, argument as IronSourceError)
            }
            else -> {
                val taskCompletionSource = argument as TaskCompletionSource<Any>
                val callable = target as s_2

                // An Exception from the call fails the task instead of escaping run; Errors still
                // propagate.
                try {
                    taskCompletionSource.setResult(callable.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
        }
    }
}
