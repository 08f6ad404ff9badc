package app.dispatch

import listeners.ListenerList
import validation.ListValidator
import validation.ValueValidator

/**
 * Mode-selected checks on a Long value and a list, plus small integer and
 * string helpers.
 */
class ScaleCalculator(
    @JvmField val mode: Int,
) : ListenerList.Event, ValueValidator, ListValidator {

    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, adapter: Exception) : this(0)

    // ── value check: the value is always a Long ─────────────────────────────
    override fun test(obj: Any): Boolean {
        // The cast comes before the mode switch, so a non-Long throws ClassCastException in every
        // mode.
        val millis = obj as Long
        // Every mode accepts zero and rejects negatives.
        return when (mode) {
            2 -> millis >= 0L
            5 -> millis >= 0L
            6 -> millis >= 0L
            else -> millis >= 0L
        }
    }

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        target as SettingsEvent
    }

    override fun isValid(args: List<Any>): Boolean = when (mode) {
        3 -> args.size >= 1
        else -> args.size >= 1
    }

    /**
     * scaleAndOffset divides first: (7, 2, 3, 1) gives 7/2 = 3, then 3*3 = 9, then 9+1 = 10. b = 0
     * throws ArithmeticException.
     */
    companion object {
        /**
         * scaleAndOffset(a, b, c, d) → (a / b * c) + d, with integer division.
         */
        @JvmStatic
        fun scaleAndOffset(a: Int, b: Int, c: Int, d: Int): Int = (a / b) * c + d

        /**
         * buildConcatPath(a, b, c) → a + b + c
         */
        @JvmStatic
        fun buildConcatPath(a: String, b: String, c: String): String = a + b + c
    }
}
