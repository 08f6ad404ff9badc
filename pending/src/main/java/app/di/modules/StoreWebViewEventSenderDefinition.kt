/*
 * Invoked as a two-argument function, this builds a new StoreWebViewEventSender with its
 * no-argument constructor on each call.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.store.StoreWebViewEventSender

object StoreWebViewEventSenderDefinition : Function2<c_2, a_2, StoreWebViewEventSender> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): StoreWebViewEventSender {
		return StoreWebViewEventSender()
	}
}
