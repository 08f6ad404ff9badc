/*
 * Builds an SDKErrorHandler from a dispatcher chosen by qualifier plus three dependencies resolved
 * by type from the scope.
 */
package app.di.modules

import function.BinaryFunction
import qualifier.FileQualifier
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlin.jvm.internal.Lambda

class SDKErrorHandlerFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = SDKErrorHandler(
        scope.get(FileQualifier("io_dispatcher")),
        scope.get<AlternativeFlowReader>(),
        scope.get<SendDiagnosticEvent>(),
        scope.get<SDKMetricsSender>(),
    )

    companion object {
        @JvmField
        val instance = SDKErrorHandlerFactory(2)
    }
}
