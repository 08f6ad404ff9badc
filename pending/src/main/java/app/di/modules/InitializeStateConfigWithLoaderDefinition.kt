/*
 * Builds InitializeStateConfigWithLoader from four dependencies obtained through a: dispatchers,
 * an InitializeStateNetworkError step, a TokenStorage and an SDKMetricsSender. It is the only
 * state definition here that takes token storage and a metrics sender.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender

val InitializeStateConfigWithLoaderDefinition: c_2.(a_2) -> InitializeStateConfigWithLoader = {
    InitializeStateConfigWithLoader(
       a(null, null, ISDKDispatchers::class),
       a(null, null, InitializeStateNetworkError::class),
       a(null, null, TokenStorage::class),
       a(null, null, SDKMetricsSender::class)
       )
}
