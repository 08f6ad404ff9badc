/*
 * Fetches a SendPrivacyUpdateRequest via scope.a and returns what sendPrivacyUpdateRequest yields
 * for it, typed only as Any?.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.core.domain.exposure.sendPrivacyUpdateRequest
import kotlin.jvm.internal.Lambda

class PrivacyUpdateRequestSender(arity: Int) : Lambda<Any?>(arity), (c_2, a_2) -> Any? {
    companion object {
        @JvmField
        val instance = PrivacyUpdateRequestSender(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): Any? {
        // The local holds the class instance; the lower-case sendPrivacyUpdateRequest below is a
        // separate function that takes it.
        val sendPrivacyUpdateRequestUseCase = scope.a<SendPrivacyUpdateRequest>(
            null,
            null,
            SendPrivacyUpdateRequest::class,
        )
        
        return sendPrivacyUpdateRequest(sendPrivacyUpdateRequestUseCase)
    }
}
