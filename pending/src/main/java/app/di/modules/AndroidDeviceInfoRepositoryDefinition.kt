/*
 * Builds an AndroidDeviceInfoRepository from three device-info data sources fetched through
 * scope.a by class, each with null where other definitions pass a b_2.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository

object AndroidDeviceInfoRepositoryDefinition : Function2<c_2, a_2, AndroidDeviceInfoRepository> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): AndroidDeviceInfoRepository {
		// The sources are passed in static, dynamic, privacy order to match the constructor's
		// parameters. Each as cast throws if scope.a returns null or another type.
		return AndroidDeviceInfoRepository(
			scope.a(null, null, StaticDeviceInfoDataSource::class) as StaticDeviceInfoDataSource,
			scope.a(null, null, DynamicDeviceInfoDataSource::class) as DynamicDeviceInfoDataSource,
			scope.a(null, null, PrivacyDeviceInfoDataSource::class) as PrivacyDeviceInfoDataSource
		)
	}
}
