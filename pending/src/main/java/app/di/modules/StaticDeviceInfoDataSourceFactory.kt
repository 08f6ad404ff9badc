/*
 * Builds an AndroidStaticDeviceInfoDataSource from the Context, three ByteStringDataSource
 * instances and an AnalyticsDataSource, all resolved from the scope.
 */
package app.di.modules

import android.content.Context
import function.BinaryFunction
import qualifier.FileQualifier
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import kotlin.jvm.internal.Lambda

class StaticDeviceInfoDataSourceFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = AndroidStaticDeviceInfoDataSource(
        scope.get<Context>(),
        scope.get<ByteStringDataSource>(FileQualifier("idfi.pb")),
        scope.get<ByteStringDataSource>(FileQualifier("auid.pb")),
        scope.get<ByteStringDataSource>(FileQualifier("glinfo.pb")),
        scope.get<AnalyticsDataSource>(),
    )

    companion object {
        @JvmField
        val instance = StaticDeviceInfoDataSourceFactory(2)
    }
}
