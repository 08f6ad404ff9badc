/*
 * Assembles a GetAndroidInitializationRequest from five dependencies resolved out of the scope,
 * creating a new one per invoke.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidInitializationRequest
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.internal.Lambda

class InitializationRequestFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    /**
     * The five gets are evaluated left to right in argument order, and that order must match the
     * constructor. It runs payload request builder, client info, session repository, device info
     * repository, then legacy consent repository. The object is built only after all five lookups
     * return.
     */
    override fun invoke(scope: Scope, params: ParameterList) = GetAndroidInitializationRequest(
        scope.get<GetUniversalRequestForPayLoad>(),
        scope.get<GetClientInfo>(),
        scope.get<SessionRepository>(),
        scope.get<DeviceInfoRepository>(),
        scope.get<LegacyUserConsentRepository>(),
    )

    companion object {
        @JvmField
        val instance = InitializationRequestFactory(2)
    }
}
