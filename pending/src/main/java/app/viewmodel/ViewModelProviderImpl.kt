/*
 * Returns the ViewModel stored under a key, or builds and stores a new one. A stored value that is
 * an instance of the requested class is reused, and an OnRequeryFactory is notified first.
 * Otherwise the factory is tried through its KClass, then Class-with-extras, then Class-only
 * create overloads.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T {
        val viewModel = store.map[key]
        if (modelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery((viewModel as T))
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        } else {
            // A copy of the extras gets the key, so the extras given to the constructor stay
            // unchanged across calls.
            val extras = MutableCreationExtras(extras)
            extras.map[ViewModelKey] = key
            val newExtras = extras

            // Falls back to the older Factory.create overloads when a factory does not implement the newer one
            @Suppress("RemoveExplicitTypeArguments")
            val viewmodel = try {
                factory.create(modelClass, newExtras)
            } catch (e: AbstractMethodError) {
                try {
                    factory.create(modelClass.java, newExtras)
                } catch (e: AbstractMethodError) {
                    factory.create(modelClass.java)
                }
            }
            // put returns the value it displaced, for example a stored ViewModel of another class
            // under the same key, and that value is cleared.
            store.map.put(key, viewmodel)?.clear()
            return viewmodel
        }
    }
}
