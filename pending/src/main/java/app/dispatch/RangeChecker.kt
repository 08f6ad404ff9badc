package app.dispatch

import android.os.Bundle
import com.applovin.impl.f9_2
import com.applovin.impl.o2_2
import com.yandex.mobile.ads.impl.ak
import com.yandex.mobile.ads.impl.ex1
import listeners.ListenerList
import media.TrackInfo
import validation.ListValidator
import validation.ValueValidator

/**
 * Range checker: verifies that a value stays within the range chosen by the
 * mode; also creates [o2_2] and [ak] objects from a [Bundle].
 */
class RangeChecker(
    @JvmField val mode: Int,
) : ListenerList.Event, o2_2.a_2, ak.a_2, ValueValidator, ListValidator {

    /**
     * params is not kept. Mode is always 0, so test uses the (0,100] branch.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, params: TrackInfo) : this(0)

    // ── o2_2.a_2.a(bundle) ──────────────────────────────────────────────────
    override fun a(bundle: Bundle): o2_2 = f9_2.b(bundle)

    // ── value check selected by mode ────────────────────────────────────────
    override fun test(obj: Any): Boolean = when (mode) {
        3 -> { val v = obj as Long; v >= 0L }
        4 -> { val v = obj as Long; v >= 0L }
        // NaN fails both comparisons and is rejected.
        5 -> { val v = obj as Double; v >= 0.0 && v <= 1.0 }      // closed [0,1]
        6 -> { val v = obj as Double; v >= 0.0 && v <= 1.0 }      // closed [0,1]
        // Mode 7 and every unlisted mode, 0 included, reach the last branch: 0 fails, 100 passes,
        // 101 fails.
        8 -> { val v = obj as Long; v >= 0L }
        else -> { val v = obj as Long; v > 0L && v <= 100L }       // (0,100]
    }

    override fun isValid(args: List<Any>): Boolean = args.size >= 1

    // ── ak.a_2.fromBundle_2(bundle) ─────────────────────────────────────────
    override fun fromBundle_2(bundle: Bundle): ak = ex1.d(bundle)

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        target as SettingsEvent
    }

    companion object {
        /** Appends [first], [second] and [third] to [builder] in that order. */
        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String, second: String, third: String) {
            // The caller's builder is changed in place: appending "a", "b", "c" to "x" gives
            // "xabc".
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }
    }
}
