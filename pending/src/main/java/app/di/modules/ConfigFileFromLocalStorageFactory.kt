/*
 * Creates a ConfigFileFromLocalStorage backed by the ISDKDispatchers found in the scope, making a
 * fresh object per call.
 */
package app.di.modules

import function.BinaryFunction
import app.scope.Scope
import parameters.ParameterList
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import kotlin.jvm.internal.Lambda

class ConfigFileFromLocalStorageFactory(arity: Int) : Lambda<Any>(arity), BinaryFunction<Scope, ParameterList, Any> {
    override fun invoke(scope: Scope, params: ParameterList) = ConfigFileFromLocalStorage(scope.get<ISDKDispatchers>())

    companion object {
        // Arity 2 reflects the two invoke parameters, and @JvmField publishes the instance
        // statically.
        @JvmField
        val instance = ConfigFileFromLocalStorageFactory(2)
    }
}
