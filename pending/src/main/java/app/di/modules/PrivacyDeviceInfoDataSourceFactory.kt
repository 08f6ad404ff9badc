/*
 * Builds an AndroidPrivacyDeviceInfoDataSource from the Android Context held in the scope, so a
 * Context must be available there.
 */
package app.di.modules

import android.content.Context
import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import kotlin.jvm.internal.Lambda

class PrivacyDeviceInfoDataSourceFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = AndroidPrivacyDeviceInfoDataSource(scope.get<Context>())

    companion object {
        // There is one shared instance, with arity 2 for scope and params.
        @JvmField
        val instance = PrivacyDeviceInfoDataSourceFactory(2)
    }
}
