/*
 * Models a Float interval from zero to endInclusive, where an endInclusive below zero or NaN makes
 * it empty.
 */
package range

/**
 * A range of values of type `Float` starting at zero.
 */
public class FloatRange(val endInclusive: Float) {
    fun contains(value: Float): Boolean = (value >= 0f) && (value <= endInclusive)

    /**
     * All empty ranges compare equal and hash to -1.
     */
    override fun equals(other: Any?): Boolean =
        other is FloatRange && (!(0f <= endInclusive) && !(0f <= other.endInclusive) ||
                endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (!(0f <= endInclusive)) -1
        else 31 * 0f.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "0.0..$endInclusive"
}
