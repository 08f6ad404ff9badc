/*
 * Creates a GetAndroidUniversalRequestForPayLoad around the GetUniversalRequestSharedData found in
 * the scope, making one new object per invoke.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import kotlin.jvm.internal.Lambda

class UniversalRequestPayloadFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = GetAndroidUniversalRequestForPayLoad(scope.get<GetUniversalRequestSharedData>())

    companion object {
        // Arity 2 matches the scope and params parameters of invoke.
        @JvmField
        val instance = UniversalRequestPayloadFactory(2)
    }
}
