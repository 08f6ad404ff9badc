/*
 * Builds an AndroidCampaignRepository around the GetSharedDataTimestamps fetched from scope.a with
 * no b_2. The cast throws if that value is null or of another type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

object AndroidCampaignRepositoryDefinition : Function2<c_2, a_2, AndroidCampaignRepository> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): AndroidCampaignRepository {
		return AndroidCampaignRepository(scope.a(null, null, GetSharedDataTimestamps::class) as GetSharedDataTimestamps)
	}
}
