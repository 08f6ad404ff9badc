/*
 * Fetches a SessionRepository via scope.a and returns getSessionToken applied to it, typed as
 * Any?, so callers have to cast.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.exposure.getSessionToken
import kotlin.jvm.internal.Lambda

class SessionTokenProvider(arity: Int) : Lambda<Any?>(arity), (c_2, a_2) -> Any? {
    companion object {
        /**
         * Static field for Java callers; arity 2 matches invoke's two parameters.
         */
        @JvmField
        val instance = SessionTokenProvider(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): Any? {
        val sessionRepository = scope.a<SessionRepository>(
            null,
            null,
            SessionRepository::class,
        )
        
        return getSessionToken(sessionRepository)
    }
}
