/*
 * One class implements several unrelated interfaces, and the constructor's kind chooses how d()
 * and isValid() judge their input. It also rebuilds an R0_2 from a Bundle and passes other Bundle
 * parsing to co.d.
 */
package app.ads.mediation

import Y3.K0_2
import Y3.R0_2
import android.os.Bundle
import com.applovin.impl.co
import com.applovin.impl.o2_2

class BundleParamsFactory(val kind: Int) : K3.j_2,
    Y3.h_2.a_2, V4.p_2.a_2, o2_2.a_2, R8.y_2, R8.r_2 {

    /**
     * Both arguments are ignored, and kind is fixed at 2.
     */
    constructor(
        builder: Z3.b_2.a_2?,
        rewardedAdInternal: String?,
    ) : this(2)

    override fun a(p0: Bundle?) = co.d(p0)

    override fun invoke(p0: Any?) {
        // nothing to notify; only the listener's type is checked
        p0 as Z3.b_2
    }

    override fun d(callback: Any?): Boolean {
        return when (kind) {
            4 -> (callback as Long) >= 0L
            5 -> (callback as Long) >= 0L
            // Only kind 6 rejects zero. Any argument that is not a Long fails the cast with
            // ClassCastException.
            6 -> (callback as Long) > 0L
            else -> (callback as Long) >= 0L
        }
    }

    override fun a(p0: Exception?) {

    }

    override fun fromBundle(p0: Bundle?): Y3.h_2 {
        // A null Bundle throws here through the !! operator.
        V4.a_2.b(p0!!.getInt(K0_2.b, -1) == 2)
        val minimumVolumeDecibel = p0.getInt(R0_2.g, 5)
        val disabledDuration = p0.getFloat(R0_2.h, -1f)
        // Because -1f is the read default, a missing float key selects the one-argument R0_2. A
        // Bundle lacking both keys yields R0_2(5).
        return if (disabledDuration == -1f) R0_2(minimumVolumeDecibel)
        else R0_2(minimumVolumeDecibel, disabledDuration)
    }

    override fun isValid(it: List<Any?>): Boolean {
        return when (kind) {
            7 -> it.isNotEmpty()
            else -> it.isNotEmpty()
        }
    }
}
