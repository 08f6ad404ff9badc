/*
 * Builds an AndroidMediationDataSource around a JsonStorage that is picked from the scope by
 * qualifier.
 */
package app.di.modules

import function.BinaryFunction
import qualifier.FileQualifier
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.services.core.misc.JsonStorage
import kotlin.jvm.internal.Lambda

class MediationDataSourceFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = AndroidMediationDataSource(
        scope.get<JsonStorage>(FileQualifier("PUBLIC"))
    )

    companion object {
        @JvmField
        val instance = MediationDataSourceFactory(2)
    }
}
