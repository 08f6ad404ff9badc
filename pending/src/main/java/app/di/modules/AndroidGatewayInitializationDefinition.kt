/*
 * Builds a HandleAndroidGatewayInitializationResponse from four values fetched through scope.a: a
 * TransactionEventManager, a TriggerInitializationCompletedRequest, a SessionRepository and an
 * F_2.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import ea.F_2
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest

// Resolves its dependencies from the scope by qualifier and class.
object AndroidGatewayInitializationDefinition : Function2<c_2, a_2, HandleAndroidGatewayInitializationResponse> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): HandleAndroidGatewayInitializationResponse {
		// Only the F_2 is requested with a b_2 built from "init_scope"; the other three are
		// requested by class alone. Arguments must stay in the constructor's order, and each cast
		// throws on null or a mismatched type.
		return HandleAndroidGatewayInitializationResponse(
			scope.a(null, null, TransactionEventManager::class) as TransactionEventManager,
			scope.a(null, null, TriggerInitializationCompletedRequest::class) as TriggerInitializationCompletedRequest,
			scope.a(null, null, SessionRepository::class) as SessionRepository,
			scope.a(b_2("init_scope"), null, F_2::class) as F_2
		)
	}
}
