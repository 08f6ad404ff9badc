/*
 * Iterates Int values from start toward end by step, keeping hasNextElement and nextValue between
 * nextInt calls.
 */
package range

import java.util.NoSuchElementException

internal class IntRangeIterator(start: Int, private val end: Int, private val step: Int) : IntIterator() {
    private var hasNextElement: Boolean = if (step > 0) start <= end else start >= end
    /**
     * An empty span, such as 1 to 0 with step 1, parks nextValue on end, so the first nextInt
     * throws.
     */
    private var nextValue: Int = if (!hasNextElement) end else start

    override fun hasNext(): Boolean = hasNextElement

    override fun nextInt(): Int {
        val value = nextValue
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
