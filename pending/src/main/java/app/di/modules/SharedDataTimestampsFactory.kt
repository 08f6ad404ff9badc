/*
 * Returns a new GetAndroidSharedDataTimestamps on each invoke. Its constructor takes nothing, so
 * the scope supplies no dependencies.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import kotlin.jvm.internal.Lambda

class SharedDataTimestampsFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = GetAndroidSharedDataTimestamps()

    companion object {
        @JvmField
        val instance = SharedDataTimestampsFactory(2)
    }
}
