/*
 * Builds a GetInitRequestPolicy around the SessionRepository fetched through scope.a by class
 * alone. The cast throws if the value is null or of another type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy

object InitRequestPolicyDefinition : Function2<c_2, a_2, GetInitRequestPolicy> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): GetInitRequestPolicy {
		return GetInitRequestPolicy(scope.a(null, null, SessionRepository::class) as SessionRepository)
	}
}
