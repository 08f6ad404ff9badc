/*
 * Builds a GetAndroidLimitedSessionToken from the scope's device info, session and mediation
 * repositories, making one fresh object per invoke.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidLimitedSessionToken
import kotlin.jvm.internal.Lambda

class LimitedSessionTokenFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    /**
     * The order device info, session, mediation is positional and must track the constructor's
     * parameters. Each repository is resolved by its own type.
     */
    override fun invoke(scope: Scope, params: ParameterList) = GetAndroidLimitedSessionToken(
        scope.get<DeviceInfoRepository>(),
        scope.get<SessionRepository>(),
        scope.get<MediationRepository>(),
    )

    companion object {
        @JvmField
        val instance = LimitedSessionTokenFactory(2)
    }
}
