/*
 * Obtains a CampaignRepository and an AdObject through two scope.a calls and returns what
 * markCampaignStateShown gives for them, typed as Any?.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.exposure.markCampaignStateShown
import kotlin.jvm.internal.Lambda

class CampaignStateShownMarker(arity: Int) : Lambda<Any?>(arity), (c_2, a_2) -> Any? {
    companion object {
        @JvmField
        val instance = CampaignStateShownMarker(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): Any? {
        val campaignRepository = scope.a<CampaignRepository>(
            null,
            null,
            CampaignRepository::class,
        )
        val adObject = scope.a<AdObject>(
            null,
            null,
            AdObject::class,
        )
        
        // If either scope.a call above throws, markCampaignStateShown is never reached.
        return markCampaignStateShown(campaignRepository, adObject)
    }
}
