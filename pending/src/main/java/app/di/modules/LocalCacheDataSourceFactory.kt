/*
 * Returns a new AndroidLocalCacheDataSource per invoke. It is built with no arguments, so nothing
 * is resolved from the scope.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import kotlin.jvm.internal.Lambda

class LocalCacheDataSourceFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = AndroidLocalCacheDataSource()

    companion object {
        @JvmField
        val instance = LocalCacheDataSourceFactory(2)
    }
}
