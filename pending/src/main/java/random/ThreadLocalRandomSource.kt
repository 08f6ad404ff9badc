/*
 * Serves every PlatformRandom draw from the Random that threadRandom.get() returns.
 */
package random

import java.util.Random

class ThreadLocalRandomSource :
    PlatformRandom() {

    @JvmField
    val threadRandom = ThreadLocalRandomHolder()

    override fun getRandom(): Random =
        threadRandom.get()

}
