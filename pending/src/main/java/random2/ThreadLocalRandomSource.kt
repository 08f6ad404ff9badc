/*
 * Backs PlatformRandom's range and Random accessors with the calling thread's ThreadLocalRandom,
 * so each thread draws from its own generator without shared locking.
 */
package random2

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.PlatformRandom

internal class ThreadLocalRandomSource : PlatformRandom() {

    override fun nextIntRange(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLongRange(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
