package range

/**
 * A range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    /**
     * Checks if the specified [value] belongs to this range.
     */
    public operator fun contains(value: Char): Boolean = start <= value && value <= endInclusive

    /**
     * Any two empty ranges are equal whatever their bounds, matching hashCode's shared -1.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (start > endInclusive && other.start > other.endInclusive ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (start > endInclusive) -1
        else 31 * start.code + endInclusive.code

    override fun toString(): String = "$start..$endInclusive"

    /**
     * Start 1 is above end 0, so EMPTY contains nothing.
     */
    companion object {
        /** An empty range of values of type Char. */
        val EMPTY = CharRange(1.toChar(), 0.toChar())
    }

}
