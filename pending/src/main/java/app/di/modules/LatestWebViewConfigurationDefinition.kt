/*
 * Builds a GetLatestWebViewConfiguration from the WebviewConfigurationDataSource fetched through
 * scope.a with no b_2. The as cast throws at runtime if the value is null or of another type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

object LatestWebViewConfigurationDefinition : Function2<c_2, a_2, GetLatestWebViewConfiguration> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): GetLatestWebViewConfiguration {
		return GetLatestWebViewConfiguration(
			scope.a(null, null, WebviewConfigurationDataSource::class) as WebviewConfigurationDataSource
		)
	}
}
