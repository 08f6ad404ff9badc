/*
 * Builds an AndroidDynamicDeviceInfoDataSource from a Context and a LifecycleDataSource. Each is
 * fetched from scope.a with two null arguments and the class of the wanted type.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import kotlin.jvm.internal.Lambda

class AndroidDynamicDeviceInfoDataSourceFactory(arity: Int) : Lambda<AndroidDynamicDeviceInfoDataSource>(arity), (c_2, a_2) -> AndroidDynamicDeviceInfoDataSource {
    companion object {
        @JvmField
        val instance = AndroidDynamicDeviceInfoDataSourceFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): AndroidDynamicDeviceInfoDataSource {
        // The Context comes from scope like any other dependency, so whatever Context scope.a
        // hands back is what the data source receives.
        val context = scope.a<Context>(
            null,
            null,
            Context::class,
        )
        val lifecycleDataSource = scope.a<LifecycleDataSource>(
            null,
            null,
            LifecycleDataSource::class,
        )
        
        return AndroidDynamicDeviceInfoDataSource(context, lifecycleDataSource)
    }
}
