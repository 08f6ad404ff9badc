/*
 * Builds a StoreEventListenerFactory around the StoreWebViewEventSender fetched through scope.a by
 * class alone. The cast throws if the value is null or of another type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

object StoreEventListenerFactoryDefinition : Function2<c_2, a_2, StoreEventListenerFactory> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): StoreEventListenerFactory {
		return StoreEventListenerFactory(scope.a(null, null, StoreWebViewEventSender::class) as StoreWebViewEventSender)
	}
}
