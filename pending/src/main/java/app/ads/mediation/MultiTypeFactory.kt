/*
 * Many interface implementations are gathered into one class, and most of its methods delegate to
 * static helpers. Only d() reads kind, and every kind there accepts zero and positive Longs.
 */
package app.ads.mediation

import android.net.Uri
import android.os.Bundle
import com.applovin.impl.R5_2
import com.applovin.impl.o2_2
import com.applovin.impl.o8_2
import com.applovin.impl.ph
import com.applovin.impl.v8_2
import com.yandex.mobile.ads.impl.gp
import com.yandex.mobile.ads.impl.xw
import java.util.HashMap

class MultiTypeFactory(val kind: Int) : U7.a_2,
    o2_2.a_2, o8_2, gp, xw.a_2.a_3, p4.r_2.f_2, R8.y_2, R8.r_2 {

    override fun b() = U7.a_2.a()

    /**
     * Returns 1 when field a of the p4.n_2 argument starts with OMX.google, and 0 otherwise. An
     * argument of any other type fails the cast.
     */
    override fun c(p0: Any?): Int =
        if ((p0 as p4.n_2).a.startsWith("OMX.google")) 1 else 0

    override fun d(p0: Any?): Boolean {
        return when (kind) {
            7 -> (p0 as Long) >= 0L
            8 -> (p0 as Long) >= 0L
            9 -> (p0 as Long) >= 0L
            10 -> (p0 as Long) >= 0L
            else -> (p0 as Long) >= 0L
        }
    }

    override fun isValid(it: List<Any?>) = it.isNotEmpty()

    override fun a_7() = xw.d()

    override fun a(p0: Any?) {
        (p0 as com.monetization.ads.exo.drm.f_2.a_2).c()
    }

    override fun a() = v8_2.d()

    /**
     * Passes itself, the Uri and the header map on to R5_2.a.
     */
    override fun a(p0: Uri?, p1: MutableMap<String, List<String>>?) = R5_2.a(this, p0, p1)

    override fun a(p0: Bundle?): o2_2 {
        return ph.b(p0)
    }

    companion object {
        @JvmStatic
        fun newMap(type: Class<*>?, value: l6.a_2?): HashMap<Class<*>?, l6.a_2?> {
            return HashMap<Class<*>?, l6.a_2?>().apply {
                put(type, value)
            }
        }
    }

}
