/*
 * Hands the scope's DeviceInfoRepository to getConnectionType and returns its result unchanged.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getConnectionType
import kotlin.jvm.internal.Lambda

class ConnectionTypeDefinition(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = getConnectionType(scope.get<DeviceInfoRepository>())

    companion object {
        // One shared instance is published as a static field through @JvmField. Its arity of 2
        // covers scope and params.
        @JvmField
        val instance = ConnectionTypeDefinition(2)
    }
}
