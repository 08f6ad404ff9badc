/*
 * Implements several callback and validator interfaces in one class; the integer type picks which
 * check isAcceptable and isValid apply, while the other overrides forward to other calls or only
 * cast their argument.
 */
package config

import app.dispatch.SettingsEvent
import android.os.Bundle
import com.yandex.mobile.ads.impl.ak
import com.yandex.mobile.ads.impl.e80
import com.yandex.mobile.ads.impl.en0
import com.yandex.mobile.ads.impl.iw
import com.yandex.mobile.ads.impl.rb
import com.yandex.mobile.ads.impl.w70
import events.ListenerEvents
import validation.FetchCallback
import validation.ItemValidator

class RangeValidator(val type: Int) : ListenerEvents.RequestListener<Any>, ak.a_2<ak>, en0.b_2<rb>,
    FetchCallback<Any>, ItemValidator<Any?> {

    /**
     * Ignores both arguments and always builds a validator with type 1.
     */
    constructor(event: SettingsEvent.SettingsBuilder, flags: Int) : this(1)

    override fun a(listener: rb, flags: w70) {
        iw.z(listener, flags)
    }

    /**
     * Type 6 expects a Double within 0.0 to 1.0 inclusive, and every other type expects a
     * non-negative Long; a value of another class throws ClassCastException.
     */
    override fun isAcceptable(value: Any): Boolean = when (type) {
        5 -> ((value as Long) >= 0L)
        6 -> ((value as Double) in (0.0..1.0))
        else -> (value as Long) >= 0L
    }

    override fun fromBundle_2(bundle: Bundle): ak = e80.b(bundle)

    override fun invoke(listener: Any) {
        listener as SettingsEvent
    }

    /**
     * Type 7 needs at least two items and every other type needs at least one, so an empty list
     * always fails.
     */
    override fun isValid(value: List<Any?>): Boolean = when (type) {
        7 -> value.size >= 2
        else -> value.size >= 1
    }

    companion object {
        /**
         * Multiplies before dividing, with Int truncation: scale(7, 3, 2, 1) gives 21 / 2 = 10,
         * plus 1 = 11. A zero denominator throws ArithmeticException.
         */
        @JvmStatic
        fun scale(value: Int, numerator: Int, denominator: Int, offset: Int): Int =
            value * numerator / denominator + offset

        @JvmStatic
        fun concat(first: String, second: String, third: String): String =
            StringBuilder(first).append(second).append(third).toString()
    }
}
