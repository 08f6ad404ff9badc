/*
 * Builds an InitializeStateReset around the ISDKDispatchers fetched through scope.a by class
 * alone. The cast throws if the value is null or of another type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

object InitializeStateResetDefinition : Function2<c_2, a_2, InitializeStateReset> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): InitializeStateReset {
		return InitializeStateReset(scope.a(null, null, ISDKDispatchers::class) as ISDKDispatchers)
	}
}
