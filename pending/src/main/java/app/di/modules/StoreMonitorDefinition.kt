/*
 * Builds a StoreMonitor around the StoreExceptionHandler fetched through scope.a by class alone.
 * The cast throws on null or a mismatched type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler

object StoreMonitorDefinition : Function2<c_2, a_2, StoreMonitor> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): StoreMonitor {
		return StoreMonitor(scope.a(null, null, StoreExceptionHandler::class) as StoreExceptionHandler)
	}
}
