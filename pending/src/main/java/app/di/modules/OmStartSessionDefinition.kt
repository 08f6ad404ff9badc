/*
 * Passes the scope's AndroidOmStartSession and AdObject to omStartSession and returns its result,
 * exposed through a single shared instance.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omStartSession
import com.unity3d.ads.core.domain.om.AndroidOmStartSession
import kotlin.jvm.internal.Lambda

class OmStartSessionDefinition(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) =
        omStartSession(scope.get<AndroidOmStartSession>(), scope.get<AdObject>())

    companion object {
        // Arity 2 matches invoke's two parameters.
        @JvmField
        val instance = OmStartSessionDefinition(2)
    }
}
