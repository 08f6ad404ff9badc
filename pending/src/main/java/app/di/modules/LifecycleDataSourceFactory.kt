/*
 * Creates a new AndroidLifecycleDataSource each time it is invoked. The constructor takes no
 * arguments, so the scope is not consulted.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import kotlin.jvm.internal.Lambda

class LifecycleDataSourceFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = AndroidLifecycleDataSource()

    companion object {
        @JvmField
        val instance = LifecycleDataSourceFactory(2)
    }
}
