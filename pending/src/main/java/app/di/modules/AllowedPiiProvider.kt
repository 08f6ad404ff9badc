/*
 * Obtains a DeviceInfoRepository via scope.a and returns the result of getAllowedPii on it, typed
 * as Any?.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getAllowedPii
import kotlin.jvm.internal.Lambda

class AllowedPiiProvider(arity: Int) : Lambda<Any?>(arity), (c_2, a_2) -> Any? {
    companion object {
        /**
         * Static field for Java callers, built with arity 2 to match invoke's two parameters.
         */
        @JvmField
        val instance = AllowedPiiProvider(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): Any? {
        val deviceInfoRepository = scope.a<DeviceInfoRepository>(
            null,
            null,
            DeviceInfoRepository::class,
        )
        
        return getAllowedPii(deviceInfoRepository)
    }
}
