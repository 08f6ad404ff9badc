/*
 * Finds Throwable's addSuppressed method once through reflection. addSuppressed then calls that
 * method on the cause, and does nothing if no matching method was found.
 */
package exceptions

import java.lang.reflect.Method

open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val addSuppressed = SuppressedMethodHolder.addSuppressedMethod
        if (addSuppressed != null) {
            addSuppressed.invoke(cause, exception)
        }
    }

    /**
     * The lookup runs once, on first access to this holder, and all helpers share the result.
     */
    object SuppressedMethodHolder {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = findAddSuppressedMethod(methods)
            // getSuppressed is looked up too, but the result is not kept
            methods.firstOrNull { it.name == "getSuppressed" }
        }

        private fun findAddSuppressedMethod(methods: Array<Method>): Method? {
            return methods.firstOrNull {
                // Only the overload with exactly one Throwable parameter matches.
                it.name == "addSuppressed" && it.getParameterTypes().size == 1 && it.getParameterTypes()[0] == Throwable::class.java
            }
        }
    }
}
