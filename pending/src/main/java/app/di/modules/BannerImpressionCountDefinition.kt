/*
 * Resolves the SessionRepository from the scope and returns the result of
 * incrementBannerImpressionCount for it. One shared instance serves as the definition.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.exposure.incrementBannerImpressionCount
import kotlin.jvm.internal.Lambda

class BannerImpressionCountDefinition(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = incrementBannerImpressionCount(scope.get<SessionRepository>())

    companion object {
        // Arity 2 equals the number of invoke parameters, scope and params.
        @JvmField
        val instance = BannerImpressionCountDefinition(2)
    }
}
