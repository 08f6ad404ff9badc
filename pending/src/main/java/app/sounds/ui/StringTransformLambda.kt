/*
 * Singleton function object that passes a string to k_2.n and returns that call's result.
 */
package app.sounds.ui

import ca.k_2

object StringTransformLambda : (String) -> Any? {
    override fun invoke(value: String): Any? {
        return k_2.n(value)
    }
}
