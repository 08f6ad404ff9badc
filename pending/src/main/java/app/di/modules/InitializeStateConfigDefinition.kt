/*
 * Builds InitializeStateConfig from an ISDKDispatchers and an InitializeStateConfigWithLoader.
 * Building it therefore also requires that the loader step can be obtained through a.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader

val InitializeStateConfigDefinition: c_2.(a_2) -> InitializeStateConfig = {
    InitializeStateConfig(
       a(null, null, ISDKDispatchers::class),
       a(null, null, InitializeStateConfigWithLoader::class)
       )
}
