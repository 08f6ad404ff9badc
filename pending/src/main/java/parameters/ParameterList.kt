/*
 * Holds an ordered list of values with a cursor, and nextValueOrNull reads the value at the cursor
 * and moves past it when it matches a requested class.
 */
package parameters

import collections.CollectionUtils
import collections.ListHelpers
import kotlin.reflect.KClass

class ParameterList(marker: Any?) {
    var index = 0

    val parameters = mutableListOf<Any?>()

    val optionFlag: Boolean? = null

    constructor() : this(null)

    /**
     * Throws IndexOutOfBoundsException on an empty list. The cursor moves only on a match and only
     * while it is below ListHelpers.lastIndex, so it never passes that index.
     */
    fun nextValueOrNull(clazz: KClass<*>): Any? {
        val value = parameters[index]
        val match = if (clazz.isInstance(value)) value else null
        if (match != null && index < ListHelpers.lastIndex(parameters)) index++
        return match
    }

    override fun toString(): String {
        return "DefinitionParameters${CollectionUtils.toList(parameters)}"
    }
}
