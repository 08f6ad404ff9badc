/*
 * Fetches an AdObject via scope.a and returns whatever updateTrackingToken produces for it, typed
 * as Any?.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.updateTrackingToken
import kotlin.jvm.internal.Lambda

class TrackingTokenUpdater(arity: Int) : Lambda<Any?>(arity), (c_2, a_2) -> Any? {
    companion object {
        @JvmField
        val instance = TrackingTokenUpdater(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): Any? {
        // The ad-data refresher and the campaign-state marker also fetch this same AdObject type.
        val adObject = scope.a<AdObject>(
            null,
            null,
            AdObject::class,
        )
        
        return updateTrackingToken(adObject)
    }
}
