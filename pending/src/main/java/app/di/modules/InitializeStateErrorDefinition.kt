/*
 * Builds InitializeStateError with a single ISDKDispatchers dependency, obtained by calling a with
 * two nulls and its class.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError

val InitializeStateErrorDefinition: c_2.(a_2) -> InitializeStateError = {
    InitializeStateError(
       a(null, null, ISDKDispatchers::class)
       )
}
