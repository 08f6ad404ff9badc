/*
 * Builds an assertion error whose message shows the expected and actual strings with their common
 * prefix and suffix cut down to 20 characters of context and the differing middle in brackets. The
 * message getter finds the common prefix length and the suffix length, stores them on a new
 * ComparisonCompactor, and then compact() renders each string. For example, "abcXdef" against
 * "abcYdef" gives "abc[X]def" and "abc[Y]def".
 */
package assertions

import kotlin.math.max
import kotlin.math.min

class ComparisonFailure(message: String?, val expected: String?, val actual: String?) :
    AssertionError(message) {
    override val message: String
        get() {
            val compactor = ComparisonCompactor(expected, actual)
            val msg = (super.message)
            // Compacting happens only when both strings are present and differ; otherwise both
            // values go to the formatter as they are.
            if (expected != null && actual != null && expected != actual) {
                compactor.contextStart = 0
                val end = min(expected.length, actual.length)
                // Counts the common prefix; for "abcXdef" and "abcYdef" it stops at 3.
                while (compactor.contextStart < end && expected[compactor.contextStart] == actual[compactor.contextStart]) {
                    compactor.contextStart++
                }
                var e1 = expected.length - 1
                var a1 = actual.length - 1
                // Walks back from both ends while the characters match, never going below
                // contextStart, so the prefix and suffix cannot overlap.
                while (a1 >= compactor.contextStart && e1 >= compactor.contextStart && expected[e1] == actual[a1]) {
                    e1--
                    a1--
                }
                // In the example above, e1 stops at 3, so contextEnd is 7 - 3 = 4 and the
                // differing part ends before index 7 - 4 + 1 = 4.
                compactor.contextEnd = expected.length - e1
                return AssertionMessages.format(compactor.compact(expected), compactor.compact(actual), msg)
            }
            return AssertionMessages.format(expected, actual, msg)
        }

    class ComparisonCompactor(val expected: String?, actual: String?) {
        var contextStart: Int = 0
        var contextEnd: Int = 0

        fun compact(message: String): String {
            val subMessage = message.substring(contextStart, message.length - contextEnd + 1)
            var compacted = "[$subMessage]"
            if (contextStart > 0) {
                // The "..." marker appears only when more than 20 prefix characters are hidden.
                val prefix = if (contextStart > 20) "..." else ""
                compacted = StringBuilder()
                    .append(prefix + expected!!.substring(max(0, contextStart - 20), contextStart))
                    .append(compacted)
                    .toString()
            }

            if (contextEnd > 0) {
                val end = min(expected!!.length - contextEnd + 1 + 20, expected.length)
                val suffix = if (expected.length - contextEnd + 1 < expected.length - 20) "..." else ""
                compacted = compacted + expected.substring(expected.length - contextEnd + 1, end) + suffix
            }

            return compacted
        }
    }
}
