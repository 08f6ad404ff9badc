/*
 * Holds checks chosen by the integer kind: accepts tests a Long for being non-negative or, for
 * kind 5, a Double for the 0.0 to 1.0 range, and isValid requires a minimum list size.
 */
package app.install

import app.dispatch.SettingsEvent

class ValidationRule(private val kind: Int) :
    RequestListener,
    ValueFilter,
    ItemValidator,
    FetchCallback {

    /**
     * Always uses kind 1, which takes the default Long path and the one-item minimum.
     */
    constructor(source: SettingsEvent.Source) : this(1)

    override fun onFailure(exception: Exception) {
    }

    /**
     * Value filter for different data types
     */
    override fun accepts(value: Any): Boolean = when (kind) {
        // The casts are unchecked, so a value of the other numeric type throws ClassCastException.
        4 -> (value as Long) >= 0L  // Long filter
        5 -> {  // Double filter (0.0 to 1.0 range)
            (value as Double).let { it >= 0.0 && it <= 1.0 }
        }
        else -> (value as Long) >= 0L  // Default: Long
    }

    override fun isValid(collection: List<*>): Boolean =
        when (kind) {
            6 -> collection.size >= 2  // At least 2 items
            7 -> collection.size >= 1  // At least 1 item
            else -> collection.size >= 1
        }


    override fun invoke(event: Any) {
        event as SettingsEvent
    }

    companion object {
        /**
         * Returns 1 to 4 unchanged; any other id, such as 0 or 5, throws NullPointerException.
         */
        @JvmStatic
        fun toKindCode(bridgeId: Int): Int = when (bridgeId) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun joinNumber(value: Int, prefix: String, suffix: String): StringBuilder =
            StringBuilder(prefix).append(value).append(suffix)

        @JvmStatic
        fun joinStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
            StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
    }
}
