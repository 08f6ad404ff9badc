/*
 * Answers each request by passing it to the function given at construction and returning the
 * result.
 */
package app.storage

import e0.a_2
import e0.b_2
import java.io.IOException

class ProducerStorage<T>(private val produceNewData: (a_2) -> T) : b_2<T> {
    @Throws(IOException::class)
    override fun a(request: a_2): T {
        return produceNewData.invoke(request)
    }
}
