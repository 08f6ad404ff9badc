/*
 * Builds a GetAndroidClientInfo from a SessionRepository and a MediationRepository, each fetched
 * by a separate scope.a call, and returns it as the concrete type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidClientInfo
import kotlin.jvm.internal.Lambda

class GetAndroidClientInfoFactory(arity: Int) : Lambda<GetAndroidClientInfo>(arity), (c_2, a_2) -> GetAndroidClientInfo {
    companion object {
        @JvmField
        val instance = GetAndroidClientInfoFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): GetAndroidClientInfo {
        val sessionRepository = scope.a<SessionRepository>(
            null,
            null,
            SessionRepository::class,
        )
        // Session is fetched first and mediation second, matching the constructor argument order
        // on the return line.
        val mediationRepository = scope.a<MediationRepository>(
            null,
            null,
            MediationRepository::class,
        )
        
        // A new GetAndroidClientInfo is created on each invoke, and nothing caches it.
        return GetAndroidClientInfo(sessionRepository, mediationRepository)
    }
}
