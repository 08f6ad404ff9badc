/*
 * Creates a GetAndroidOpenGLRendererInfo from the SessionRepository resolved in the scope, making
 * a new object on each invoke.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidOpenGLRendererInfo
import kotlin.jvm.internal.Lambda

class OpenGLRendererInfoFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = GetAndroidOpenGLRendererInfo(scope.get<SessionRepository>())

    companion object {
        // This instance is shared and becomes a static field via @JvmField.
        @JvmField
        val instance = OpenGLRendererInfoFactory(2)
    }
}
