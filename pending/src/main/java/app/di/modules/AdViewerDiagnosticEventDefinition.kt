/*
 * Resolves a SendDiagnosticEvent and an AdObject from the given scope and returns whatever
 * sendDiagnosticEvent produces from them. One shared instance serves as the definition.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.exposure.sendDiagnosticEvent
import kotlin.jvm.internal.Lambda

class AdViewerDiagnosticEventDefinition(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) =
        sendDiagnosticEvent(scope.get<SendDiagnosticEvent>(), scope.get<AdObject>())

    companion object {
        // @JvmField exposes instance as a plain static field for Java callers. Arity 2 matches
        // invoke's two parameters, scope and params.
        @JvmField
        val instance = AdViewerDiagnosticEventDefinition(2)
    }
}
