/*
 * Adapts the Random that subclasses supply through getRandom to RandomBase's primitives, fetching
 * it again on every draw.
 */
package random

import java.util.Random

/** Random number generator backed by a [Random] instance. */
abstract class PlatformRandom : RandomBase() {

    abstract fun getRandom(): Random

    /**
     * The mask is all ones for bitCount above 0 and zero for bitCount 0, where ushr(32) would
     * leave the int unchanged.
     */
    override fun nextBits(bitCount: Int): Int =
        getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt2(): Int =
        getRandom().nextInt()

    override fun nextLong2(): Long =
        getRandom().nextLong()

    fun nextIntBounded(range: Int): Int =
        getRandom().nextInt(range)
}
