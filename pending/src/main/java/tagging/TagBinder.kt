/*
 * Checks through the shared TagRegistry that a block's data tag has no entry yet, and otherwise
 * throws with the given message.
 */
package tagging

import F9.a_2
import o8.i_2
import o8.k_2

class TagBinder(
    val registry: TagRegistry,
    val listProvider: a_2<k_2>,
) {

    fun register(
        block: i_2,
        message: String,
    ) {
        val modelTag = block.a.dataTag
        registry.ensureUnregistered(modelTag, message)
    }

}
