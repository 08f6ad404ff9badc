/*
 * Invoked as a two-argument function, this returns a new GetCommonWebViewBridgeUseCase, built with
 * its no-argument constructor, on every call.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase

object CommonWebViewBridgeDefinition : Function2<c_2, a_2, GetCommonWebViewBridgeUseCase> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): GetCommonWebViewBridgeUseCase {
		return GetCommonWebViewBridgeUseCase()
	}
}
