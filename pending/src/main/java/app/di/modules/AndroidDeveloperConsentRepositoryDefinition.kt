/*
 * Builds an AndroidDeveloperConsentRepository from the DeveloperConsentDataSource fetched through
 * scope.a by class alone. The as cast throws at runtime if the value is null or of another type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository

object AndroidDeveloperConsentRepositoryDefinition : Function2<c_2, a_2, AndroidDeveloperConsentRepository> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): AndroidDeveloperConsentRepository {
		return AndroidDeveloperConsentRepository(
			scope.a(null, null, DeveloperConsentDataSource::class) as DeveloperConsentDataSource
		)
	}
}
