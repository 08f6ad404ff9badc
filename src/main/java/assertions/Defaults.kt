/*
 * Holds one shared mutable list and a constant default index of zero.
 */
package assertions

import java.util.ArrayList

internal object Defaults {
    val items: MutableList<Any?> = ArrayList<Any?>()
    const val DEFAULT_INDEX: Int = 0
}
