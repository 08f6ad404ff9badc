package range

import H9.k_2

/**
 * A progression of values of type `Char`.
 */
open class CharProgression
/**
 * Creates CharProgression from [start] to [endInclusive] with a step of 1.
 */
internal constructor(start: Char, endInclusive: Char) : Iterable<Char> {

    /**
     * The first element in the progression.
     */
    public val start: Char = start

    /**
     * The last element in the progression.
     */
    public val endInclusive: Char = k_2.b(start.code, endInclusive.code, 1).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = 1

    // The step is always 1, so iteration runs upward from start to endInclusive and yields nothing
    // when start is greater.
    override fun iterator(): CharIterator = CharProgressionIterator(start, endInclusive, step)
}
