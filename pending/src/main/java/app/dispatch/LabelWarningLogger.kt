package app.dispatch

import android.util.Log
import codec.CodecResult
import com.google.android.material.textfield.TextInputLayout
import listeners.ListenerList
import media.FormatInfo
import validation.ListValidator
import validation.ValueValidator

/**
 * Mode-selected checks on a Long value and a list, plus helpers that log a
 * warning and build a label around a number.
 */
class LabelWarningLogger(
    @JvmField val mode: Int,
) : ListenerList.Event, TextInputLayout.e_2, ValueValidator, ListValidator {

    /**
     * The arguments are not kept. Mode is always 0.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, dqWarning: FormatInfo, warningAggregator: CodecResult) : this(0)

    // ── value check selected by mode ────────────────────────────────────────
    override fun test(obj: Any): Boolean = when (mode) {
        // Every mode accepts zero and positive Longs. A non-Long throws ClassCastException.
        3 -> (obj as Long) >= 0L
        4 -> (obj as Long) >= 0L
        6 -> (obj as Long) >= 0L
        7 -> (obj as Long) >= 0L
        else -> (obj as Long) >= 0L
    }

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        target as SettingsEvent
    }

    override fun isValid(args: List<Any>): Boolean = args.size >= 1

    /**
     * buildCompositeLabel returns the builder itself, so callers can keep appending. ("id", 42,
     * "x") holds "id42x".
     */
    companion object {
        /**
         * logWarning(code, message, tag): Log.w(tag, message + code).
         */
        @JvmStatic
        fun logWarning(code: Int, message: String, tag: String) {
            // The message comes before the code: (3, "err ", "T") logs "err 3" under tag "T".
            Log.w(tag, StringBuilder(message).append(code).toString())
        }

        /**
         * buildCompositeLabel(prefix, value, suffix): prefix + value + suffix
         */
        @JvmStatic
        fun buildCompositeLabel(
            prefix: String,
            value: Long,
            suffix: String,
        ): StringBuilder = StringBuilder(prefix).append(value).append(suffix)
    }
}
