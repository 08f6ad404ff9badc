/*
 * Iterates Char values from start toward end by step; hasNextElement and nextValue carry the state
 * from one nextChar call to the next.
 */
package range

import java.util.NoSuchElementException

internal class CharProgressionIterator(start: Char, private val end: Char, private val step: Int) : CharIterator() {
    private var hasNextElement: Boolean = if (step > 0) start <= end else start >= end
    private var nextValue: Char = if (!hasNextElement) end else start

    override fun hasNext(): Boolean = hasNextElement

    override fun nextChar(): Char {
        val value = nextValue
        // When the value equals end, it is returned once and hasNextElement is cleared; e.g. 'a'
        // to 'c' with step 1 yields a, b, c.
        if (value == end) {
            if (!hasNextElement) throw NoSuchElementException()
            hasNextElement = false
        }
        else {
            nextValue += step
        }
        return value
    }
}
