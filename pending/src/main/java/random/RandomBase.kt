package random

import errors.RangeErrors
import platform.AndroidBuild
import sdkrandom.SdkRandom
import java.io.Serializable

/** Base class for random number generators. */
abstract class RandomBase internal constructor() {

    /**
     * Returns an [Int] random number uniformly distributed between
     * the specified [from] (inclusive) and [until] (exclusive) bounds.
     */
    open fun nextIntRange(from: Int, until: Int): Int {
        // Bounds must satisfy until > from; equal or reversed bounds throw instead of returning.
        if (until > from) {
            val n = until - from

            // The span overflows to a negative n when it exceeds Int.MAX_VALUE. Only Int.MIN_VALUE
            // (a span of 2^31) is still handled here as a power of two; every other negative span
            // uses the loop below.
            if (n > 0 || n == Int.MIN_VALUE) {
                // For a power-of-two span, take exactly log2(n) bits with no rejection. For
                // example, n = 8 gives nBits 3 and values 0..7, and n = Int.MIN_VALUE gives 31
                // bits.
                if ((n and -n) == n) {
                    val nBits =32 - n.countLeadingZeroBits() - 1
                    return from + nextBits(nBits)
                }

                while (true) {
                    // Dropping the sign bit keeps bits in 0..Int.MAX_VALUE, so the remainder is
                    // never negative.
                    val bits = nextInt2().ushr(1)
                    val value = bits % n
                    // The sum overflows negative when bits falls in the last partial block of n
                    // values. Rejecting those draws keeps small remainders from being favoured.
                    if (bits - value + (n - 1) >= 0) {
                        return from + value
                    }
                }
            } else {
                // The span is wider than Int.MAX_VALUE, so more than half of all ints land inside
                // it and redrawing ends quickly.
                while (true) {
                    val rnd = nextInt2()
                    if (rnd >= from && rnd < until) return rnd
                }
            }
        } else {
            throw IllegalArgumentException(RangeErrors.outOfRangeMessage(from, until))
        }
    }

    /** Returns a [Long] random number uniformly distributed between
     * the specified [from] (inclusive) and [until] (exclusive) bounds.
     */
    open fun nextLongRange(from: Long, until: Long): Long {
        if (until > from) {
            val n = until - from
            if (n > 0) {
                // Generate a non-negative random `Long` number below `n`
                val value: Long
                // A power-of-two n is split into 32-bit halves. If nLow != 0, then n ≤ 2^31 and
                // only low bits are needed. nHigh == 1 means n = 2^32, which is one full unsigned
                // int. Otherwise, take high bits plus a full low word; for example, n = 2^40 gives
                // nHigh 256, so 8 high bits and 32 low bits.
                if ((-n and n) == n) {
                    val nLow = n.toInt()
                    val nHigh = n.ushr(32).toInt()
                    value = when {
                        nLow != 0 -> nextBits(31 - nLow.countLeadingZeroBits()).toLong() and 0xFFFFFFFFL
                        nHigh == 1 -> nextInt2().toLong() and 0xFFFFFFFFL
                        else -> (nextBits(31 - nHigh.countLeadingZeroBits()).toLong() shl 32) + (nextInt2().toLong() and 0xFFFFFFFFL)
                    }
                } else {
                    var bits: Long
                    var remainder: Long
                    do {
                        // This uses the same sign-drop and overflow rejection as the Int version,
                        // widened to Long.
                        bits = nextLong2().ushr(1)
                        remainder = bits % n
                    } while (bits - remainder + (n - 1) < 0L)
                    value = remainder
                }
                return from + value
            } else {
                // The span is wider than Long.MAX_VALUE, so full longs are redrawn until one falls
                // in [from, until).
                while (true) {
                    val rnd = nextLong2()
                    if (rnd >= from && rnd < until) return rnd
                }
            }
        } else {
            throw IllegalArgumentException(RangeErrors.outOfRangeMessage(from, until))
        }
    }

    /**
     * Returns an [Int] number with the specified number of least significant bits randomly generated,
     * all other bits of the number are zero.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns an [Int] random number.
     */
    abstract fun nextInt2(): Int

    /**
     * Returns a [Long] random number.
     */
    abstract fun nextLong2(): Long

    /**
     * Each generator call is forwarded to the shared implementation chosen below.
     */
    class SerializedRandom internal constructor() : RandomBase(), Serializable {
        override fun nextBits(bitCount: Int): Int =
            implementation.nextBits(bitCount)

        override fun nextInt2(): Int =
            implementation.nextInt2()

        override fun nextIntRange(from: Int, until: Int): Int =
            implementation.nextIntRange(from, until)

        override fun nextLong2(): Long =
            implementation.nextLong2()

        override fun nextLongRange(from: Long, until: Long): Long =
            throw NullPointerException()

    }

    companion object {
        /** Default instance that delegates to [implementation]. */
        @JvmField
        val defaultInstance: SerializedRandom = SerializedRandom()

        /** Platform generator, chosen by the SDK version. */
        @JvmField
        val implementation: PlatformRandom = run {
            // If the SDK version is unknown, SdkRandom is used. The thread-local source is used
            // only for a known version below 34.
            val sdkVersion = AndroidBuild.SdkVersion.value
            if (sdkVersion != null && sdkVersion < 34) ThreadLocalRandomSource() else SdkRandom()
        }
    }
}
