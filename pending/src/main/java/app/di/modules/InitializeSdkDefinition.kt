/*
 * Assembles InitializeSDK from nine dependencies, each obtained by calling a with two nulls and
 * the class wanted. The first is an ISDKDispatchers, the second a ConfigFileFromLocalStorage, and
 * the other seven are initialize-state steps.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset

/**
 * The arguments are positional, so their order must match the constructor's parameters: reset,
 * error, config, create, load cache, load web, complete.
 */
val InitializeSdkDefinition: c_2.(a_2) -> InitializeSDK = {
    InitializeSDK(
       a(null, null, ISDKDispatchers::class),
       a(null, null, ConfigFileFromLocalStorage::class),
       a(null, null, InitializeStateReset::class),
       a(null, null, InitializeStateError::class),
       a(null, null, InitializeStateConfig::class),
       a(null, null, InitializeStateCreate::class),
       a(null, null, InitializeStateLoadCache::class),
       a(null, null, InitializeStateLoadWeb::class),
       a(null, null, InitializeStateComplete::class),
       )
}
