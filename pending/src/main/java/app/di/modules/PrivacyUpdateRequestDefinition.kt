/*
 * Builds a GetPrivacyUpdateRequest around the GetUniversalRequestForPayLoad fetched through
 * scope.a by class alone. The cast throws if the value is null or of another type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

object PrivacyUpdateRequestDefinition : Function2<c_2, a_2, GetPrivacyUpdateRequest> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): GetPrivacyUpdateRequest {
		return GetPrivacyUpdateRequest(
			scope.a(null, null, GetUniversalRequestForPayLoad::class) as GetUniversalRequestForPayLoad
		)
	}
}
