/*
 * Builds a GetAndroidAdPlayerContext from a DeviceInfoRepository and a SessionRepository, each
 * obtained by its own scope.a call. The result is typed as the concrete class.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext
import kotlin.jvm.internal.Lambda

class GetAndroidAdPlayerContextFactory(arity: Int) : Lambda<GetAndroidAdPlayerContext>(arity), (c_2, a_2) -> GetAndroidAdPlayerContext {
    companion object {
        @JvmField
        val instance = GetAndroidAdPlayerContextFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): GetAndroidAdPlayerContext {
        val deviceInfoRepository = scope.a<DeviceInfoRepository>(
            null,
            null,
            DeviceInfoRepository::class,
        )
        val sessionRepository = scope.a<SessionRepository>(
            null,
            null,
            SessionRepository::class,
        )
        
        // Device info goes first and session second, the same order as the two lookups above, and
        // both lookups finish before construction.
        return GetAndroidAdPlayerContext(deviceInfoRepository, sessionRepository)
    }
}
