/*
 * Builds a GetAndroidInitializationCompletedRequest from a GetUniversalRequestForPayLoad and a
 * DeviceInfoRepository. Both are fetched in that order through scope.a and passed in that order to
 * the constructor.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.GetAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.internal.Lambda

class GetAndroidInitializationCompletedRequestFactory(arity: Int) : Lambda<GetAndroidInitializationCompletedRequest>(arity), (c_2, a_2) -> GetAndroidInitializationCompletedRequest {
    companion object {
        @JvmField
        val instance = GetAndroidInitializationCompletedRequestFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): GetAndroidInitializationCompletedRequest {
        // This is the same payload builder type the ad and ad-player config request factories use,
        // so all three requests are built on one builder type.
        val getUniversalRequestForPayLoad = scope.a<GetUniversalRequestForPayLoad>(
            null,
            null,
            GetUniversalRequestForPayLoad::class,
        )
        val deviceInfoRepository = scope.a<DeviceInfoRepository>(
            null,
            null,
            DeviceInfoRepository::class,
        )
        
        // Each invoke makes a new request object.
        return GetAndroidInitializationCompletedRequest(getUniversalRequestForPayLoad, deviceInfoRepository)
    }
}
