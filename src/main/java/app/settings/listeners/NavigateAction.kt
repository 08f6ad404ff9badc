/*
 * Asks the settings fragment to navigate to one fixed destination id, without clearing any ad
 * references.
 */
package app.settings.listeners

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment

class NavigateAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override operator fun invoke() {
        fragment.navigateTo(2131362566)
    }
}
