package app.dispatch

import kotlin.jvm.internal.Intrinsics
import listeners.ListenerList
import loading.LoadData
import loading.LoadInfo
import model.Entity
import model.Template
import org.json.JSONObject
import validation.ListValidator
import validation.ValueValidator

/**
 * Mode-selected value checks plus helpers that create an [Entity] from a
 * [Template] and join five strings.
 */
class JsonEventFactory(
    @JvmField val mode: Int,
) : ListenerList.Event, ValueValidator, ListValidator {

    /**
     * The extra arguments are not kept. Mode is always 0, so test takes the else branch and
     * rejects 0L.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, mappper: LoadInfo, parser: LoadData) : this(0)

    // ── value check selected by mode ────────────────────────────────────────
    override fun test(obj: Any): Boolean = when (mode) {
        2 -> (obj as Long) >= 0L
        3 -> (obj as Double) >= 0.0 && (obj as Double) <= 1.0
        // Strictly positive: 0L fails here, unlike modes 2 and 6.
        5 -> (obj as Long) > 0L
        6 -> (obj as Long) >= 0L
        else -> (obj as Long) > 0L
    }

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        target as SettingsEvent
    }

    /**
     * An empty list is invalid.
     */
    override fun isValid(args: List<Any>): Boolean = args.size >= 1

    companion object {
        /**
         * Null-checks [encoder] and [json], naming them [encoderName] and [jsonName]
         * in the exception message, and returns what [encoder] creates.
         */
        @JvmStatic
        fun parseEvent(encoder: Template?, encoderName: String?, jsonName: String?, json: JSONObject?): Entity {
            // Each check throws NullPointerException naming the given parameter, before create()
            // runs.
            Intrinsics.checkNotNullParameter(encoder, encoderName)
            Intrinsics.checkNotNullParameter(json, jsonName)
            // !! cannot throw here, because a null encoder has already failed the check above.
            return encoder!!.create()
        }

        /**
         * joinFive(first, second, third, fourth, fifth): concatenates the five strings.
         */
        @JvmStatic
        fun joinFive(
            first: String,
            second: String,
            third: String,
            fourth: String,
            fifth: String,
        ): String = StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }
}
