/*
 * Invoked as a two-argument function, this returns a new GatewayStoreExceptionHandler, built with
 * its no-argument constructor, on every call.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.store.core.GatewayStoreExceptionHandler

object GatewayStoreExceptionHandlerDefinition : Function2<c_2, a_2, GatewayStoreExceptionHandler> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): GatewayStoreExceptionHandler {
		return GatewayStoreExceptionHandler()
	}
}
