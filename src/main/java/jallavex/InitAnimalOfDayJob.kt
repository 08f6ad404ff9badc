/*
 * Collects AppConfig.animalsState with an AnimalOfDayCollector, and run suspends while collection
 * continues.
 */
package jallavex

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.config.AppConfig

class InitAnimalOfDayJob(private val fragment: HomeFragment) {
    suspend fun run() {
        AppConfig.animalsState.collect(AnimalOfDayCollector(fragment))
    }
}
