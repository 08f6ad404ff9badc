/*
 * Wraps a c_2 with J0_2.a, or in n0_2 when descriptor.b() is false.
 */
package app.flow

import pa.c_2
import ta.J0_2
import ta.X_2
import ta.n0_2

fun <T> withDispatcher(flow: c_2<T>) = X_2(J0_2.a, flow)

fun <T> c_2<T>.asSafeFlow(): c_2<T> {
    return if (!this.descriptor.b()) n0_2(this) else this
}
