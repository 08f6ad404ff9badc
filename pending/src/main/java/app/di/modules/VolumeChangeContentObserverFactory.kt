/*
 * Returns a new VolumeChangeContentObserver on each invoke. It is built with no arguments, so
 * nothing is looked up in the scope.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.services.core.device.VolumeChangeContentObserver
import kotlin.jvm.internal.Lambda

class VolumeChangeContentObserverFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = VolumeChangeContentObserver()

    companion object {
        @JvmField
        val instance = VolumeChangeContentObserverFactory(2)
    }
}
