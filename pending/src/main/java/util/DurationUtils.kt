package util

import f3.n_2

open class DurationUtils() : n_2 {

    companion object {
        /**
         * Converts a quantity from one unit to another.
         * @param quantity The value to convert
         * @param sourceUnit The unit of [quantity]
         * @param targetUnit The unit to convert to
         * @return The converted value
         */
        @JvmStatic
        fun convertLongValue(quantity: Long, sourceUnit: da.d_2, targetUnit: da.d_2): Long {
            // Converts through the target unit's converter, given the source unit's converter.
            return targetUnit.b.convert(quantity, sourceUnit.b)
        }

        @JvmStatic
        fun convertLong(quantity: Long, sourceUnit: da.d_2, targetUnit: da.d_2): Long {
            return targetUnit.b.convert(quantity, sourceUnit.b)
        }

        @JvmStatic
        fun convertDouble(quantity: Double, sourceUnit: da.d_2, targetUnit: da.d_2): Double {
            // factor is the number of target units in one source unit, e.g. 1000 turns 2.5 into
            // 2500.0. When it is 0, the target is coarser and the quantity is divided by the
            // reverse factor.
            val factor = targetUnit.b.convert(1, sourceUnit.b)
            if (factor > 0) {
                return quantity * factor
            }
            return quantity / sourceUnit.b.convert(1, targetUnit.b)
        }

        /**
         * Checks if all the given lists are either null or empty.
         * @param lists A vararg of nullable lists that can contain elements of any type (`<*>`).
         * @return `true` if every list is null or empty, otherwise `false`.
         */
        @JvmStatic
        fun areAllEmpty(vararg lists: List<*>?): Boolean {
            // With no arguments, all() is vacuously true.
            return lists.all { it.isNullOrEmpty() }
        }
    }
}
