/*
 * Implements several callback interfaces, with `mode` as the only state and the value that picks
 * the branch in `test` and `isValid`. Both `o8_2` methods pass their work to `j0_2` or `R5_2`, the
 * latter receiving this adapter itself. Click listeners come straight from `om.a_2.b`.
 */
package app.dispatch

import android.net.Uri
import android.view.View
import com.applovin.impl.R5_2
import com.applovin.impl.j0_2
import com.applovin.impl.k8_2
import com.applovin.impl.o8_2
import com.ironsource.sdk.utils.Logger
import com.yandex.mobile.ads.impl.ai1
import com.yandex.mobile.ads.impl.b3_2
import com.yandex.mobile.ads.impl.c80
import com.yandex.mobile.ads.impl.ie
import com.yandex.mobile.ads.impl.om
import com.yandex.mobile.ads.impl.t11
import com.yandex.mobile.ads.impl.zm0
import listeners.ListenerList
import validation.ListValidator
import validation.ValueValidator

/**
 * Supplies [k8_2] arrays, creates click listeners through [om], checks values
 * by mode and logs joined messages.
 */
class LogSinkAdapter(
    @JvmField val mode: Int,
) : ListenerList.Event, o8_2, om, Handlers.Handler, ListValidator, ValueValidator {

    /**
     * Both arguments are ignored and `mode` becomes 0, so `test` takes its else branch.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(builder: SettingsEvent.SettingsBuilder, enabled: Boolean) : this(0)

    // ── o8_2.a() ────────────────────────────────────────────────────────────
    override fun a(): Array<k8_2> = j0_2.c()

    // ── o8_2.a(uri, headers) ────────────────────────────────────────────────
    override fun a(uri: Uri, headers: Map<*, *>): Array<k8_2> = R5_2.a(this, uri, headers)

    // ── om.a(...) delegates to om.a_2.b(...) ────────────────────────────────
    override fun a(
        view: ie,
        zm: zm0,
        b3c: b3_2,
        t1: t11,
        ai: ai1,
        c2: c80,
    ): View.OnClickListener = om.a_2.b(view, zm, b3c, t1, ai, c2)

    // ── value check selected by mode ────────────────────────────────────────
    override fun test(obj: Any): Boolean = when (mode) {
        // Each branch casts `obj`, so a value of the wrong boxed type throws ClassCastException
        // instead of returning false; mode 6 gives true for 5L and false for -1L.
        6 -> (obj as Long) >= 0L
        // Only mode 7 expects a Double, and it excludes zero: 0.0 gives false, 0.5 gives true.
        7 -> (obj as Double) > 0.0
        8 -> (obj as Long) >= 0L
        else -> (obj as Long) >= 0L
    }

    // Only checks that the listener is a SettingsEvent.
    override fun invoke(target: Any) {
        // A target that is not a SettingsEvent throws ClassCastException here.
        target as SettingsEvent
    }

    override fun isValid(args: List<Any>): Boolean = when (mode) {
        // Both branches require at least one element, so an empty list is invalid in every mode.
        5 -> args.size >= 1
        else -> args.size >= 1
    }

    companion object {
        /**
         * logToConsole: Logger.i(tag, first + second + third)
         */
        @JvmStatic
        fun logToConsole(first: String, second: String, third: String, tag: String) {
            // The parts are joined in the order first, second, third, and the tag is passed as the
            // first argument.
            Logger.i(tag, StringBuilder(first).append(second).append(third).toString())
        }
    }
}
