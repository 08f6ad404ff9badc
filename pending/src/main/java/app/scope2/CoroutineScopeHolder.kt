/*
 * Holds a context and, when closed, passes it with null to a_2.c.
 */
package app.scope2

import K9.f_2
import P7.a_2
import ea.F_2

class CoroutineScopeHolder(
    override val coroutineContext: f_2,
) : AutoCloseable, F_2 {

    override fun close() {
        a_2.c(coroutineContext, null)
    }
}
