/*
 * Shortens stack traces longer than 1024 elements. The handlers passed to the vararg constructor
 * are tried in turn, stopping once a result fits, and an R9.e_2 filter is applied when none does.
 * Traces of 1024 elements or fewer are returned untouched.
 */
package util

class StackTraceTrimmer : f6.a_2 {

    var handlers: java.io.Serializable
    val stackTraceFilter: Any

    constructor(vararg parsers: f6.a_2) {
        handlers = parsers as java.io.Serializable
        stackTraceFilter = R9.e_2()
    }

    constructor(marker: Int) {
        handlers = 1 as java.io.Serializable
        stackTraceFilter = 1
    }

    override fun a(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) return elements
        @Suppress("UNCHECKED_CAST")
        val strategies = handlers as Array<out f6.a_2>
        var stackTraceElements = elements
        // Each handler is tried in turn
        for (i in strategies.indices) {
            if (stackTraceElements.size <= 1024) break
            stackTraceElements = strategies[i].a(elements)
        }
        return if (stackTraceElements.size <= 1024) stackTraceElements else (stackTraceFilter as R9.e_2).a(stackTraceElements)
    }
}
