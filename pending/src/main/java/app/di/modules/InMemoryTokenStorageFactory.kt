/*
 * Returns a new InMemoryTokenStorage on each call without looking anything up in the scope, so no
 * dependency has to be registered for it.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.services.ads.token.InMemoryTokenStorage
import kotlin.jvm.internal.Lambda

class InMemoryTokenStorageFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = InMemoryTokenStorage()

    companion object {
        @JvmField
        val instance = InMemoryTokenStorageFactory(2)
    }
}
