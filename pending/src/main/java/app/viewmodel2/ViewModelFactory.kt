package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import registry.FactoryEntries
import registry.NameSet
import source.CacheSource

/**
 * A [ViewModelProvider.Factory] that creates view models whose class name is listed in [store]
 * through a cache-backed factory and hands every other class to [delegate].
 */
@Suppress("DocumentExceptions", "cast", "UNCHECKED_CAST")
internal class ViewModelFactory(
    private val store: NameSet,
    private val delegate: ViewModelProvider.Factory,
    cacheSource: CacheSource
) : ViewModelProvider.Factory {
    companion object

    /**
     * Creates the view models whose class names are listed in [store].
     */
    private val cache = ViewModelCache(cacheSource)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (store.contains(modelClass.name)) {
            // Classes in store are built only through the cache, which needs CreationExtras. This
            // overload rejects them instead of passing them to delegate.
            throw UnsupportedOperationException(
                "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method " +
                        "and provide a custom implementation. Note that using `Factory.create(String)` is not supported and " +
                        "considered an error."
            )
        }
        return delegate.create(modelClass)
    }

    /**
     * Routing uses the fully qualified class name. Names absent from store always go to delegate.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (store.contains(modelClass.name)) {
            cache.create(modelClass, extras)
        } else {
            delegate.create(modelClass, extras)
        }

    interface FactoryPair {
        fun primary(): FactoryEntries
        fun secondary(): FactoryEntries
    }
}
