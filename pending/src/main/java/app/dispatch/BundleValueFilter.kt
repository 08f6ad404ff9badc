package app.dispatch

import android.os.Bundle
import com.yandex.mobile.ads.impl.ak
import com.yandex.mobile.ads.impl.kr0
import listeners.ListenerList
import validation.ListValidator
import validation.ValueValidator

/**
 * Mode-selected value checks, a list size check, a listener event that does
 * nothing beyond checking its listener, and an [ak] creator from a [Bundle].
 */
class BundleValueFilter(
    @JvmField val mode: Int,
) : ListenerList.Event, ak.a_2, ValueValidator, ListValidator {

    /**
     * builder, flags and extra are not kept. Objects built here always have mode 0, so test takes
     * the else branch.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, flags: Int, extra: Int) : this(0)

    // ── value check selected by mode ────────────────────────────────────────
    override fun test(obj: Any): Boolean = when (mode) {
        // Another boxed type, such as an Int, throws ClassCastException rather than returning
        // false.
        2 -> (obj as Long) >= 0L
        3 -> (obj as Long) >= 0L
        // Strictly positive, so 0.0 fails, and NaN fails too.
        5 -> (obj as Double) > 0.0
        6 -> (obj as Long) > 0L
        else -> (obj as Long) >= 0L
    }

    // ── ak.a_2.fromBundle_2: restore an ak from the bundle ──────────────────
    override fun fromBundle_2(bundle: Bundle): ak {
        return kr0.b(bundle)
    }

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        // Any other listener type throws ClassCastException.
        target as SettingsEvent
    }

    override fun isValid(args: List<Any>): Boolean = args.size >= 1
}
