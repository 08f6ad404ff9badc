/*
 * Shared set-up for the Data tests. startServer resets AppConfig's shared state and starts the
 * server. newViewModel builds a view model in its own store and remembers that store, and clear
 * clears every remembered store after a test. waitFor polls a condition while letting main-looper
 * work and background threads progress.
 */
package data

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.robolectric.RuntimeEnvironment
import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModelFactory
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Shared set-up of the Data* tests: stand-in server, a fresh AnimalViewModel, waiting for callbacks. */
object DataTestSupport {
    /**
     * Kept so that clear can clear each store, ending the scope and work of every view model made
     * in a test.
     */
    private val stores = ArrayList<ViewModelStore>()

    fun startServer(): StandInServer {
        // AppConfig's state lives for the whole process, so values from an earlier test are wiped
        // before the next one loads.
        AppConfig.animalsState.value = ArrayList()
        AppConfig.categoriesState.value = ArrayList()
        AppConfig.categorySoundsState.value = ArrayList()
        AppConfig.animalOfDay = null
        return StandInServer.start()
    }

    /** A view model as the activity's factory builds it; cleared by [clear]. */
    fun newViewModel(): AnimalViewModel {
        val store = ViewModelStore().also { stores.add(it) }
        return ViewModelProvider(store, AnimalViewModelFactory(RuntimeEnvironment.getApplication()))[AnimalViewModel::class.java]
    }

    fun clear() {
        stores.forEach { it.clear() }
        stores.clear()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        // A 30-second real-time deadline, so a condition that never holds fails with its label
        // instead of hanging.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Runs posted main-thread callbacks; the sleep gives background threads time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
