@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.boundary.CoroutineBoundary
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineDebugInfo {
    
    const val ZERO = 0
    
    init {
        // Builds a frame named after CoroutineBoundary at this initializer's own file and line,
        // since index 0 is the current frame; the element is discarded.
        Exception().run {
            val className = CoroutineBoundary::class.java.simpleName
            val anchorFrame = stackTrace[ZERO]
            StackTraceElement("_COROUTINE.$className", "_", anchorFrame.fileName, anchorFrame.lineNumber)
        }
        // Class names used for stack trace recovery, with the known names as fallback; the results are not kept
        runCatching { BaseContinuationImpl::class.java.canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
        runCatching { CoroutineDebugInfo::class.java.canonicalName }
            .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
    }

}
