/*
 * Constructs a new CommonGatewayClient on every invoke, wiring it from four dependencies looked up
 * in the scope.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.CommonGatewayClient
import com.unity3d.services.core.network.core.HttpClient
import kotlin.jvm.internal.Lambda

class CommonGatewayClientFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    /**
     * Arguments are positional, so the lookup order HttpClient, HandleGatewayUniversalResponse,
     * SendDiagnosticEvent, SessionRepository must match the CommonGatewayClient constructor. Each
     * get resolves by its type argument.
     */
    override fun invoke(scope: Scope, params: ParameterList) = CommonGatewayClient(
        scope.get<HttpClient>(),
        scope.get<HandleGatewayUniversalResponse>(),
        scope.get<SendDiagnosticEvent>(),
        scope.get<SessionRepository>(),
    )

    companion object {
        @JvmField
        val instance = CommonGatewayClientFactory(2)
    }
}
