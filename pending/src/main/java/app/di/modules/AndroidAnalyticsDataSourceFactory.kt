/*
 * Returns a fresh AndroidAnalyticsDataSource built with no arguments; it needs nothing from scope,
 * so each invoke yields a new object.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource
import kotlin.jvm.internal.Lambda

class AndroidAnalyticsDataSourceFactory(arity: Int) : Lambda<AndroidAnalyticsDataSource>(arity), (c_2, a_2) -> AndroidAnalyticsDataSource {
    companion object {
        /**
         * Static field for Java callers; arity 2 matches invoke.
         */
        @JvmField
        val instance = AndroidAnalyticsDataSourceFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): AndroidAnalyticsDataSource {
        return AndroidAnalyticsDataSource()
    }
}
