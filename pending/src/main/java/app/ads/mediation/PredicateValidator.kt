/*
 * Several interface implementations are combined with static map helpers. The value of kind picks
 * the rule d() applies, while isValid() needs only a non-empty list for every kind.
 */
package app.ads.mediation

import com.yandex.mobile.ads.impl.gp
import java.util.Collections
import java.util.HashMap

class PredicateValidator(val kind: Int) : R8.y_2, V4.p_2.a_2,
    gp, R8.r_2 {

    /**
     * Both arguments are ignored, and kind is fixed at 2, which d() treats as a non-negative Long
     * check.
     */
    constructor(
        builder: Z3.b_2.a_2?,
        rewardedAdInternal: b4.e_2?,
    ) : this(2)

    override fun invoke(p0: Any?) {
        // nothing to notify; only the listener's type is checked
        p0 as Z3.b_2
    }

    override fun d(callback: Any?): Boolean {
        return when (kind) {
            // Only kind 1 expects a String, and only kind 7 rejects zero.
            1 -> (callback as String).isNotEmpty()
            5 -> (callback as Long) >= 0L
            6 -> (callback as Long) >= 0L
            7 -> (callback as Long) > 0L
            else -> (callback as Long) >= 0L
        }
    }

    override fun isValid(it: List<Any?>): Boolean {
        return when (kind) {
            9 -> it.isNotEmpty()
            else -> it.isNotEmpty()
        }
    }

    override fun a(p0: Any?) {
        (p0 as com.monetization.ads.exo.drm.f_2.a_2).b()
    }

    companion object {
        @JvmStatic
        fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> =
            Collections.unmodifiableMap(HashMap(map))

        @JvmStatic
        fun putPair(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
            // If key1 equals key2, value2 overwrites value1.
            map.put(key1, value1)
            map.put(key2, value2)
        }
    }
}
