package range

/**
 * A range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int, step: Int) : IntProgression(start, endInclusive, step) {
    /**
     * Checks if the specified [value] belongs to this range.
     */
    public operator fun contains(value: Int): Boolean = first <= value && value <= last

    /** Checks if the range is empty. */
    public override fun isEmpty(): Boolean = first > last

    /**
     * Only first and last are compared, so step plays no part in equality. Any two empty ranges
     * are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1
        else 31 * first + last

    override fun toString(): String = "$first..$last"

    /**
     * First 1 is above last 0, so EMPTY is empty.
     */
    companion object {
        /** An empty range of values of type Int. */
        val EMPTY = IntRange(1, 0, 1)
    }
}
