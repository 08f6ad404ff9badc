/*
 * Wraps a target in a Runnable. When run, kind 0 invokes the target as a lambda, while 1, 2 and
 * any other value cast it to a fixed type and call one method on it; the secondary constructor
 * always uses kind 0.
 */
package util

import androidx.appcompat.widget.Toolbar
import com.applovin.impl.v9

class DelayedTask(val target: Any, val kind: Int) : Runnable {

    constructor(block: () -> Unit) : this(block as Any, kind = 0)

    override fun run() {
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") (target as () -> Unit).invoke()
            1 -> (target as Toolbar).n()
            2 -> com.applovin.impl.sdk.network.b_2.e(target as com.applovin.impl.sdk.network.b_2)
            else -> v9.C(target as v9)
        }
    }
}
