/*
 * Fetches a GetOperativeEventApi and an AdObject through scope.a by class and passes them, in that
 * order, to sendOperativeEvent.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.exposure.sendOperativeEvent

// Resolves its dependencies from the scope by qualifier and class.
object SendOperativeEventDefinition : Function2<c_2, a_2, Any?> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): Any? {
		// The result is typed only as Any?, so callers must cast whatever sendOperativeEvent
		// returns. Each cast throws on null or a mismatched type.
		return sendOperativeEvent(
			scope.a(null, null, GetOperativeEventApi::class) as GetOperativeEventApi,
			scope.a(null, null, AdObject::class) as AdObject
		)
	}
}
