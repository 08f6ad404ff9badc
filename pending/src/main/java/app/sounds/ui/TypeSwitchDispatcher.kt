/*
 * One class implements several callback interfaces, and the integer type given at construction
 * picks each method's behaviour. The secondary constructor drops its arguments and fixes type to
 * 3. d and isValid return the same answer for every type. apply branches on type 1 versus any
 * other type, and fromBundle branches on type 2 versus any other type. The type must match the
 * input each caller sends, because the casts in apply and fromBundle throw a ClassCastException on
 * anything else.
 */
package app.sounds.ui

import K3.g_2
import R8.r_2
import R8.y_2
import Y3.C0_2
import Y3.E_2
import Y3.K0_2
import Y3.R0_2
import Y3.S0_2
import Y3.c0_2
import Y3.h_2
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import x4.T_2
import x4.U_2

class TypeSwitchDispatcher(private val type: Int) :
    g_2<Any?, Any?>, h_2.a_2<h_2>, V4.p_2.a_2<Z3.b_2>, o.a_2<Any?, Any?>, y_2<Long>, r_2,
    e9.k_2 {

    /**
     * The event and float are discarded; only type 3 is kept.
     */
    constructor(event: Z3.b_2.a_2, value: Float) : this(3)

    override fun invoke(listener: Z3.b_2) {
    }

    override fun a(
        group: ViewGroup,
        first: E_2,
        second: E_2
    ): e9.y_2.a_2 {
        // Builds the result straight from the group and both E_2 values, whatever the type.
        return e9.j_2(group, first, second)
    }

    override fun d(value: Long): Boolean {
        // Every branch returns value >= 0L, so 0 gives true and -1 gives false for any type.
        return when (type) {
            6 -> {
                value >= 0L
            }
            7 -> {
                value >= 0L
            }
            8 -> {
                value >= 0L
            }
            else -> {
                value >= 0L
            }
        }
    }

    override fun isValid(list: List<*>): Boolean {
        // Both branches need at least one element: an empty list is invalid, and a one-element
        // list is valid.
        return when (type) {
            9 -> {
                list.size >= 1
            }
            else -> {
                list.size >= 1
            }
        }
    }

    override fun apply(input: Any?): Any? {
        return when (type) {
            // Type 1 casts input to K6.i_2 and returns its bytes; any other type casts input to
            // nullable tl and passes it to AppLovinNativeAdImpl.x.
            1 -> {
                (input as K6.i_2).toByteArray()
            }
            else -> {
                AppLovinNativeAdImpl.x(input as tl?)
            }
        }
    }

    override fun fromBundle(bundle: Bundle): h_2 {
        return when (type) {
            2 -> {
                // A missing key yields -1, which falls through to the exception branch.
                val ratingType = bundle.getInt(K0_2.b, -1)
                when (ratingType) {
                    0 -> {
                        c0_2.i.fromBundle(bundle) as K0_2
                    }
                    1 -> {
                        C0_2.g.fromBundle(bundle) as K0_2
                    }
                    2 -> {
                        R0_2.i.fromBundle(bundle) as K0_2
                    }
                    3 -> {
                        S0_2.i.fromBundle(bundle) as K0_2
                    }
                    else -> {
                        // A stored value of 7, for example, throws with 7 and the prefix text
                        // passed to B2.b_2.c.
                        throw IllegalArgumentException(B2.b_2.c(ratingType, "Unknown RatingType: "))
                    }
                }
            }
            else -> {
                val list = bundle.getParcelableArrayList<Bundle>(U_2.g)
                // With no list stored under U_2.g, an empty U_2 is returned instead of an error.
                if (list == null) {
                    U_2()
                } else {
                    // The bundles are passed with T_2.j to V4.b_2.a, and the resulting collection
                    // is spread as varargs into U_2.
                    U_2(*V4.b_2.a(T_2.j, list).toTypedArray())
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createStringBundle(key: String?, value: String?): Bundle {
            // A null key or value is handed to putString as it is.
            return Bundle().apply { putString(key, value) }
        }
    }
}
