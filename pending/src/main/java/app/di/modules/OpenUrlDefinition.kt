package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.HandleOpenUrl
import com.unity3d.ads.core.domain.exposure.openUrl

// Resolves its dependency from the scope by qualifier and class.
object OpenUrlDefinition : Function2<c_2, a_2, Any?> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): Any? {
		// The cast throws if the scope yields anything other than a HandleOpenUrl.
		return openUrl(scope.a(null, null, HandleOpenUrl::class) as HandleOpenUrl)
	}
}
