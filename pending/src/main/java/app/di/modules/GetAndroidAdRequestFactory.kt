/*
 * Gathers five dependencies through successive scope.a calls, each made with two nulls and a
 * class. It passes them in the same order to a new GetAndroidAdRequest.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.internal.Lambda

class GetAndroidAdRequestFactory(arity: Int) : Lambda<GetAndroidAdRequest>(arity), (c_2, a_2) -> GetAndroidAdRequest {
    companion object {
        @JvmField
        val instance = GetAndroidAdRequestFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): GetAndroidAdRequest {
        // The universal-request builder is also the only dependency of the ad-player config
        // request factory.
        val getUniversalRequestForPayLoad = scope.a<GetUniversalRequestForPayLoad>(
            null,
            null,
            GetUniversalRequestForPayLoad::class,
        )
        val sessionRepository = scope.a<SessionRepository>(
            null,
            null,
            SessionRepository::class,
        )
        val deviceInfoRepository = scope.a<DeviceInfoRepository>(
            null,
            null,
            DeviceInfoRepository::class,
        )
        // CampaignRepository is also fetched by the campaign-state marker.
        val campaignRepository = scope.a<CampaignRepository>(
            null,
            null,
            CampaignRepository::class,
        )
        val webviewConfigurationDataSource = scope.a<WebviewConfigurationDataSource>(
            null,
            null,
            WebviewConfigurationDataSource::class,
        )
        
        // Arguments are positional and match the lookup order: payload builder, session, device
        // info, campaign, webview configuration. Any lookup that throws stops construction before
        // this line.
        return GetAndroidAdRequest(
            getUniversalRequestForPayLoad,
            sessionRepository,
            deviceInfoRepository,
            campaignRepository,
            webviewConfigurationDataSource,
        )
    }
}
