package startup

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AdLogger

/**
 * Work MyApplication starts once at launch, off the main thread. What the original task did is not
 * known; it records the start of the package.
 */
class StartupTask(private val context: Context, private val packageName: String) {
    suspend fun run() = withContext(Dispatchers.IO) {
        AdLogger.d(this@StartupTask, "app started: $packageName (${context.javaClass.simpleName})")
    }
}
