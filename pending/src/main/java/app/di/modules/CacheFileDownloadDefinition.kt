/*
 * Passes the scope's CacheFile and AdObject, in that order, to the top-level download function and
 * returns its result.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.exposure.download
import kotlin.jvm.internal.Lambda

class CacheFileDownloadDefinition(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) =
        download(scope.get<CacheFile>(), scope.get<AdObject>())

    companion object {
        // The single instance is shared, and @JvmField makes it a static field rather than a
        // getter.
        @JvmField
        val instance = CacheFileDownloadDefinition(2)
    }
}
