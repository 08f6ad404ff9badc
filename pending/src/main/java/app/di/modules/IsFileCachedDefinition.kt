/*
 * Resolves GetIsFileCache from the scope and returns what isFileCached gives for it.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.exposure.isFileCached
import kotlin.jvm.internal.Lambda

class IsFileCachedDefinition(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) =
        isFileCached(scope.get<GetIsFileCache>())

    companion object {
        // Arity 2 corresponds to invoke taking scope and params, and @JvmField makes instance a
        // static field.
        @JvmField
        val instance = IsFileCachedDefinition(2)
    }
}
