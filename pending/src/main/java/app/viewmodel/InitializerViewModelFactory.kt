/*
 * Builds ViewModels by matching the requested class against a fixed list of initializers, each
 * pairing a KClass with a lambda that receives the CreationExtras. The Class-plus-extras overload
 * does the lookup, and the KClass overload passes this factory on to createViewModel. The overload
 * without extras always throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    private val initializers: Array<out ViewModelInitializer<*>>

    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T {
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        val clazz = modelClass.kotlin
        // find returns the first initializer whose KClass equals the requested one, so any later
        // duplicate for the same class is never used.
        val initializer = this.initializers.find { it.clazz == clazz }
        if (initializer != null) {
            viewModel = initializer.initializer.invoke(extras) as T
        }
        // When no initializer matches, require throws IllegalArgumentException naming the class.
        require(viewModel != null) { "No initializer set for given class ${clazz.qualifiedName}" }
        return viewModel
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        createViewModel(this, modelClass, extras)

    init {
        this.initializers = initializers
    }
}
