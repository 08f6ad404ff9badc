package logging

import android.util.Log

/**
 * Debug log of the ad layer. The tag is the simple class name of the object that logs.
 */
object AdLogger {
    private fun tag(source: Any): String = source.javaClass.simpleName.ifEmpty { "AdLogger" }

    fun d(source: Any, message: String) {
        Log.d(tag(source), message)
    }

    fun e(source: Any, message: String) {
        Log.e(tag(source), message)
    }

    fun log(source: Any, message: String) = d(source, message)

    fun debug(source: Any, message: String) = d(source, message)

    fun error(source: Any, message: String) = e(source, message)

}
