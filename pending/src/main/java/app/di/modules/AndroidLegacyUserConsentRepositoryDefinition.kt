/*
 * Builds an AndroidLegacyUserConsentRepository from the LegacyUserConsentDataSource fetched
 * through scope.a by class alone. The as cast throws at runtime if the value is null or of another
 * type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository

object AndroidLegacyUserConsentRepositoryDefinition : Function2<c_2, a_2, AndroidLegacyUserConsentRepository> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): AndroidLegacyUserConsentRepository {
		return AndroidLegacyUserConsentRepository(
			scope.a(null, null, LegacyUserConsentDataSource::class) as LegacyUserConsentDataSource
		)
	}
}
