/*
 * Builds InitializeStateLoadWeb from dispatchers, an InitializeStateNetworkError step and an
 * HttpClient, all obtained through a. The network-error step is also a dependency in the
 * config-with-loader definition.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

val InitializeStateLoadWebDefinition: c_2.(a_2) -> InitializeStateLoadWeb = {
    InitializeStateLoadWeb(
       a(null, null, ISDKDispatchers::class),
       a(null, null, InitializeStateNetworkError::class),
       a(null, null, HttpClient::class)
       )
}
