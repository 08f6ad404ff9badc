/*
 * Used as the "Ok" button of the update-required dialog in CallbackDispatcher, so confirming
 * starts the app-update check again.
 */
package jallavex

import android.content.DialogInterface
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment

internal class DismissClickListener(private val fragment: HomeFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.checkForAppUpdate()
    }
}
