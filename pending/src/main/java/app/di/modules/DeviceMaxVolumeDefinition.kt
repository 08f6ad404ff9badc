/*
 * Passes a DeviceInfoRepository to getDeviceMaxVolume and returns the result; because the declared
 * result type is Any, callers receive it untyped.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getDeviceMaxVolume

val DeviceMaxVolumeDefinition: c_2.(a_2) -> Any = {
    getDeviceMaxVolume(
       a<DeviceInfoRepository>(null, null, DeviceInfoRepository::class)
       )
}
