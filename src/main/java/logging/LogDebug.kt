package logging

/** Debug log line tagged with the caller's class (AdLogger). */
fun Any.logDebug(message: String) = AdLogger.d(this, message)
