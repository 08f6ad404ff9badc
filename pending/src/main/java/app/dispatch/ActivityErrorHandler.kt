package app.dispatch

import android.app.Activity
import android.os.Bundle
import com.applovin.impl.gh
import com.applovin.impl.o2_2
import com.mbridge.msdk.foundation.tools.af
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.em
import listeners.ListenerList
import mapping.Mapper
import validation.ListValidator
import validation.ValueValidator

/**
 * Builds an [o2_2] from a [Bundle], maps an [Activity] through [em], checks
 * values by mode and logs messages with a throwable's message appended.
 */
class ActivityErrorHandler(
    @JvmField val mode: Int,
) : ListenerList.Event, o2_2.a_2, FunctionWithThrowable, Mapper, ListValidator, ValueValidator {

    /**
     * flags is not kept. Mode is always 0, so test expects a non-negative Long.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, flags: Exception) : this(0)

    // ── o2_2.a_2.a(bundle) ──────────────────────────────────────────────────
    override fun a(bundle: Bundle): o2_2 = gh.d(bundle)

    // ── FunctionWithThrowable.apply(Object): em.b(Activity) ────────────────
    override fun apply(obj: Any): Any = em.b(obj as Activity)

    // ── value check selected by mode ────────────────────────────────────────
    override fun test(obj: Any): Boolean = when (mode) {
        // Closed range: 0.0 and 1.0 pass, while 1.0001 and NaN fail.
        6 -> (obj as Double) >= 0.0 && (obj as Double) <= 1.0
        7 -> (obj as Long) >= 0L
        8 -> (obj as Long) >= 0L
        // Unlike mode 6 there is no upper bound, so 5.0 passes.
        9 -> (obj as Double) >= 0.0
        else -> (obj as Long) >= 0L
    }

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        target as SettingsEvent
    }

    override fun isValid(args: List<Any>): Boolean = args.size >= 1

    /**
     * logWithThrowable writes into the caller's builder, so that builder keeps the appended
     * message afterwards.
     */
    companion object {
        /** Appends the throwable's message to [message] and logs the result under [tag]. */
        @JvmStatic
        fun logWithThrowable(tag: String, message: StringBuilder, t: Throwable) {
            // A null message appends the text "null".
            message.append(t.message)
            af.a(tag, message.toString())
        }
    }
}
