/*
 * Obtains a Refresh and an AdObject by calling scope.a for each, then returns whatever
 * refreshAdData yields for that pair, typed only as Any?.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.core.domain.exposure.refreshAdData
import kotlin.jvm.internal.Lambda

class AdDataRefresher(arity: Int) : Lambda<Any?>(arity), (c_2, a_2) -> Any? {
    companion object {
        /**
         * Static field for Java callers; the arity 2 given to Lambda matches invoke's two
         * parameters.
         */
        @JvmField
        val instance = AdDataRefresher(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): Any? {
        val refresh = scope.a<Refresh>(
            null,
            null,
            Refresh::class,
        )
        val adObject = scope.a<AdObject>(
            null,
            null,
            AdObject::class,
        )
        
        return refreshAdData(refresh, adObject)
    }
}
