/*
 * Wraps the scope's HttpClient in a new AndroidRemoteCacheDataSource on every invoke.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.services.core.network.core.HttpClient
import kotlin.jvm.internal.Lambda

class RemoteCacheDataSourceFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = AndroidRemoteCacheDataSource(scope.get<HttpClient>())

    companion object {
        // Arity 2 equals invoke's parameter count, and @JvmField exposes instance statically.
        @JvmField
        val instance = RemoteCacheDataSourceFactory(2)
    }
}
