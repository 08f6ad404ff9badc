package util

/**
 * Time arithmetic utilities.
 */
object TimeMath {
    /**
     * Computes `raw - other` in [unit] and returns it as a [da.b_2] value.
     *
     * On overflow, units finer than milliseconds are subtracted as whole milliseconds
     * plus remainders; for other units the result saturates to an infinite value.
     */
    @JvmStatic
    fun saturatedSubtract(raw: Long, other: Long, unit: da.d_2): Long {
        val diff: Long = raw - other
        // The subtraction overflowed exactly when diff's sign differs from raw's and matches
        // other's, e.g. Long.MAX_VALUE - (-1) wraps negative.
        val overflow = ((diff xor raw) and (diff xor other).inv()) < 0L

        if (!overflow) {
            return ca.q.o(diff, unit)
        }

        val millisecondsUnit = da.d_2.MILLISECONDS

        if (unit < millisecondsUnit) {
            // Subtract whole milliseconds and the remainders separately
            val unitsPerMillisecond = DurationUtils.convertLong(1L, millisecondsUnit, unit)
            // Splitting each operand into whole milliseconds and a remainder keeps both
            // subtractions in range, e.g. at 1,000,000 units per ms, 2,500,000 becomes 2 and
            // 500,000.
            val milliseconds = raw / unitsPerMillisecond - other / unitsPerMillisecond
            val remainder = raw % unitsPerMillisecond - other % unitsPerMillisecond
            return da.b_2.f(ca.q.o(milliseconds, millisecondsUnit), ca.q.o(remainder, unit))
        }

        // Picks da.b_2.d or da.b_2.c from the sign of the wrapped diff.
        return da.b_2.j(unitForSign(diff))
    }

    /**
     * Integer to boolean.
     */
    @JvmStatic
    fun Int.isEnabled(): Boolean = when (this) {
        // Only 0 and 1 convert. Any other value throws.
        0 -> false
        1 -> true
        else -> throw IllegalArgumentException("Unable to convert $this to boolean")
    }

    @JvmStatic
    fun unitForSign(diff: Long): Long = when {
        diff < 0 -> da.b_2.d
        else -> da.b_2.c
    }
}
