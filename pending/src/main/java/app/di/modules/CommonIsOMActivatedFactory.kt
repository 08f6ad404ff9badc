/*
 * Fetches an OpenMeasurementRepository via scope.a and constructs a new CommonIsOMActivated around
 * it. It returns the concrete type rather than Any?.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import kotlin.jvm.internal.Lambda

class CommonIsOMActivatedFactory(arity: Int) : Lambda<CommonIsOMActivated>(arity), (c_2, a_2) -> CommonIsOMActivated {
    companion object {
        /**
         * Static field for Java callers; arity 2 tells Lambda that invoke takes two arguments.
         */
        @JvmField
        val instance = CommonIsOMActivatedFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): CommonIsOMActivated {
        val openMeasurementRepository = scope.a<OpenMeasurementRepository>(
            null,
            null,
            OpenMeasurementRepository::class,
        )
        
        return CommonIsOMActivated(openMeasurementRepository)
    }
}
