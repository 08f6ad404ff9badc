package app.dispatch

import android.os.Bundle
import com.applovin.impl.ge
import com.applovin.impl.o2_2
import com.applovin.impl.pe
import com.applovin.impl.r6_2
import com.applovin.impl.tl
import com.applovin.impl.uo
import java.nio.charset.Charset
import listeners.ListenerList
import reports.Report
import sending.ReportSender
import serialization.ReportJsonTransform
import transform.Transformer
import validation.ListValidator
import validation.ValueValidator

/**
 * Mode-selected adapter: builds an [o2_2] from a [Bundle], converts an object
 * (a [tl] or a [Report] turned into UTF-8 JSON bytes) and checks values.
 */
class ModeAdapter(@JvmField val mode: Int) : ListenerList.Event, Functions.Mapping, o2_2.a_2, Transformer, ValueValidator, ListValidator {

    /**
     * builder and flags are not kept. Mode is always 0, so apply expects a Report and a() builds
     * through uo.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, flags: Int) : this(0)

    // ── o2_2.a_2.a(bundle) ──────────────────────────────────────────────────
    override fun a(bundle: Bundle): o2_2 = when (mode) {
        // Only mode 3 uses r6_2. Every other mode builds through uo.
        3 -> r6_2.b(bundle)
        else -> uo.c(bundle)
    }

    override fun apply(obj: Any): Any? = when (mode) {
        // Modes 1 and 2 need a tl. Any other object throws ClassCastException.
        1 -> ge.y(obj as tl)
        2 -> pe.i(obj as tl)
        else -> {
            val report = obj as Report
            ReportSender.transform.javaClass
            // UTF-8 is a charset every JVM must support, so forName does not throw. The result is
            // the JSON text as bytes.
            ReportJsonTransform.instance.toJson(report).toByteArray(Charset.forName("UTF-8"))
        }
    }

    // ── value check selected by mode ────────────────────────────────────────
    override fun test(obj: Any): Boolean = when (mode) {
        6 -> (obj as Long) >= 0L
        8 -> (obj as Long) >= 0L
        9 -> (obj as Long) >= 0L
        // 0.0 passes here, but NaN fails the comparison and is rejected.
        10 -> (obj as Double) >= 0.0
        else -> (obj as Long) >= 0L
    }

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        target as SettingsEvent
    }

    override fun isValid(args: List<Any>): Boolean = args.size >= 1
}
