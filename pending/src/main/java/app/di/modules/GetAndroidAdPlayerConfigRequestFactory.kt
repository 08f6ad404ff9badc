/*
 * Fetches a GetUniversalRequestForPayLoad through scope.a and constructs a new
 * GetAndroidAdPlayerConfigRequest with it as the sole argument.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.internal.Lambda

class GetAndroidAdPlayerConfigRequestFactory(arity: Int) : Lambda<GetAndroidAdPlayerConfigRequest>(arity), (c_2, a_2) -> GetAndroidAdPlayerConfigRequest {
    companion object {
        /**
         * Static field for Java callers.
         */
        @JvmField
        val instance = GetAndroidAdPlayerConfigRequestFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): GetAndroidAdPlayerConfigRequest {
        // The same GetUniversalRequestForPayLoad type is also fetched by the ad request and
        // initialization-completed request factories.
        val getUniversalRequestForPayLoad = scope.a<GetUniversalRequestForPayLoad>(
            null,
            null,
            GetUniversalRequestForPayLoad::class,
        )
        
        return GetAndroidAdPlayerConfigRequest(getUniversalRequestForPayLoad)
    }
}
