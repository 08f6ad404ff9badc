/*
 * Reacts to banner status strings and reveals the settings fragment's ad container only when the
 * status reports an inner banner loaded, whether fresh or already loaded.
 */
package app.settings.listeners

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment

class AdStatusCallback(
    private val fragment: SettingsFragment,
) : (String) -> Unit {
    override operator fun invoke(status: String) {
        if (status == "inner banner already loaded" ||
            status == "inner banner loaded"
        ) {
            fragment.showAdContainer()
        }
    }
}
