/*
 * Gives one object to several callback interfaces, with the test run by matches picked by the
 * integer kind. The other overrides cast their argument and forward it or return at once, and the
 * companion holds static list, bundle and string helpers.
 */
package R

import app.ads.AdCallback
import app.dispatch.SettingsEvent
import app.listeners.ListenerRegistry.RequestListener
import app.rules.FetchCallback
import app.rules.ItemValidator
import android.os.Bundle
import com.applovin.impl.tr
import com.applovin.impl.vb
import com.yandex.mobile.ads.impl.ak
import com.yandex.mobile.ads.impl.og1
import kotlin.jvm.internal.Intrinsics

class ValueValidator(val kind: Int) : vb.b_2, ak.a_2, AdCallback, ItemValidator, RequestListener, FetchCallback {
    override fun matches(o: Any?): Boolean =
        when (kind) {
            // Each branch casts without a check, so a value of the wrong boxed type throws
            // ClassCastException rather than returning false.
            6 -> (o as Long) >= 0L
            7 -> (o as Long) >= 0L
            // Kind 8 is the only strict test and the only Double one: 0.0 gives false, while 0.5
            // gives true.
            8 -> (o as Double) > 0.0
            9 -> (o as Long) >= 0L
            else -> (o as Long) >= 0L
        }
    
    override fun isValid(it: List<*>): Boolean = it.size >= 1
    override fun invoke(o: Any?) {
        (o as SettingsEvent).javaClass
    }
    override fun fromBundle_2(bundle: Bundle): ak = og1.c(bundle)
    override fun a(o: Any?) {
        tr.d(o as com.applovin.impl.adview.b_2)
    }

    companion object {
        /** Returns the element [i] positions from the end of [list]. */
        @JvmStatic
        fun elementFromEnd(i: Int, list: ArrayList<*>): Any? = list[list.size - i]

        /** Null-checks [bundle] and [value] under the given parameter names, then reads [key] from the bundle. */
        @JvmStatic
        fun bundleValue(bundle: Bundle?, bundleParamName: String?, value: String?, valueParamName: String?, key: String?): Any? {
            Intrinsics.checkNotNullParameter(bundle, bundleParamName)
            Intrinsics.checkNotNullParameter(value, valueParamName)
            return bundle!!.get(key)
        }

        @JvmStatic
        fun concatenate(first: String?, second: String?, third: String?, fourth: String?): String =
            StringBuilder(first).append(second).append(third).append(fourth).toString()
    }

    /**
     * Ignores both arguments and sets kind to 1, which falls to the else branch and so accepts any
     * Long of zero or more.
     */
    constructor(builder: SettingsEvent.SettingsBuilder, flag: Boolean) : this(1)
    
}
