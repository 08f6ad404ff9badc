/*
 * Serves several callback interfaces from one object whose matches check is picked by kind: kind 8
 * keeps a Double within 0 to 1, kind 9 a Double of zero or more, and other kinds a Long of zero or
 * more. The remaining overrides forward to outside factories or return a shared executor, and no
 * state beyond kind is held.
 */
package app.tasks

import app.components.ExecutorParam
import app.components.ExecutorSource
import app.functions.BundleParser
import app.rules.FetchCallback
import app.rules.ItemValidator
import android.os.Bundle
import com.applovin.impl.m6_2
import com.applovin.impl.o2_2
import com.applovin.impl.tl
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.yandex.mobile.ads.impl.ak
import com.yandex.mobile.ads.impl.vu1
import java.util.concurrent.ScheduledExecutorService

class RangeValidator(val kind: Int) : FetchCallback, ExecutorSource, ItemValidator, ak.a_2,
    o2_2.a_2, BundleParser {
    
    override fun matches(o: Any?): Boolean =
        when (kind) {
            7 -> (o as Long) >= 0L
            8 -> {
                val doubleValue = o as Double
                // Both ends count as valid, so 0.0 and 1.0 pass while 1.01 fails.
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            9 -> (o as Double) >= 0.0
            10 -> (o as Long) >= 0L
            else -> (o as Long) >= 0L
        }
    
    override fun isValid(it: List<*>): Boolean = it.size >= 1
    override fun fromBundle_2(bundle: Bundle): ak = vu1.d(bundle)
    override fun apply(o: Any?): Any? = com.applovin.impl.sdk.ad.b_2.P(o as tl)
    override fun create(container: ExecutorParam): Any? = ExecutorsRegistrar.c.get() as ScheduledExecutorService
    override fun a(bundle: Bundle): o2_2 = m6_2.f_2.b(bundle)
    
    companion object {
        @JvmStatic
        fun appendNumberAndChar(builder: StringBuilder, i: Int, c: Char): String {
            builder.append(i)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, s: String?, s1: String?, s2: String?, s3: String?): String {
            builder.append(s)
            builder.append(s1)
            builder.append(s2)
            builder.append(s3)
            return builder.toString()
        }
    }
    
}
