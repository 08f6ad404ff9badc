/*
 * Base activity that wires dependency-injection components into its lifecycle. The constructor
 * registers an InjectionContextListener, and getComponentManager lazily builds one
 * ComponentManager per activity, which generatedComponent delegates to.
 * getDefaultViewModelProviderFactory wraps the platform default factory in a ViewModelFactory
 * built from an entry point on this activity. When the application is also a
 * ComponentManagerOwner, onCreate fetches a holder view model and stores this activity's creation
 * extras on it, and onDestroy clears them again.
 */
package app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.componentmanager.ComponentHolder
import app.componentmanager.ComponentManager
import app.componentmanager.ComponentManagerOwner
import app.componentmanager.SavedComponentFactory
import app.componentmanager.ViewModelHolder
import app.entrypoint.EntryPointAccessor
import app.viewmodel2.ViewModelEntryPoint
import app.viewmodel2.ViewModelFactories
import app.viewmodel2.ViewModelFactory

abstract class InjectableActivity : AppCompatActivity, ComponentManagerOwner {
    @JvmField
    var viewModelHolder: ViewModelHolder? = null
    /**
     * Volatile so the unlocked null check in getComponentManager sees a manager published by
     * another thread; getComponentManager writes it only while holding componentLock.
     */
    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null


    @JvmField
    val componentLock: Any = Any()

    @JvmField
    var injectionDone: Boolean = false

    constructor() {
        addOnContextAvailableListener(InjectionContextListener(this))
    }

    final override fun generatedComponent(): Any? {
        return this.getComponentManager().generatedComponent()
    }

    /**
     * Requests not covered by the entry point's viewModelKeys presumably fall through to
     * defaultFactory, which is captured before the entry point is looked up.
     */
    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultFactory: ViewModelProvider.Factory = super.getDefaultViewModelProviderFactory()
        val injector: ViewModelEntryPoint = EntryPointAccessor.get(
            this,
            ViewModelEntryPoint::class.java
        )
        val entryPoint: ViewModelFactories = injector.component()
        return ViewModelFactory(entryPoint.viewModelKeys, defaultFactory, entryPoint.componentBuilder)
    }


    /**
     * Double-checked locking: the second null check inside the lock keeps two threads that both
     * saw null from each creating a manager.
     */
    fun getComponentManager(): ComponentManager {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }
        return this.componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the application is not a ComponentManagerOwner, viewModelHolder stays null and
        // onDestroy skips the cleanup.
        if (getApplication() is ComponentManagerOwner) {
            val holder = getComponentManager().holder
            val provider = ViewModelProvider(
                holder.storeOwner.viewModelStore,

                SavedComponentFactory(
                    holder.componentOwner
                ),
                holder.storeOwner.defaultViewModelCreationExtras

            )

            viewModelHolder = provider.get(ComponentHolder.HolderViewModel::class.java).viewModelHolder
            // Extras are filled only when the holder has none, so a value already stored on the
            // same holder is kept until onDestroy clears it.
            if (viewModelHolder!!.creationExtras == null) {
                viewModelHolder!!.creationExtras = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (viewModelHolder != null) {
            // Nulling the extras lets the next onCreate on this holder store fresh ones through
            // the null check above.
            viewModelHolder!!.creationExtras = null
        }
    }
}
