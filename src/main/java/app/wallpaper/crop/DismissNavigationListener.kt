/*
 * Dismiss listener that pops the back stack unless fragment.isBusy is set, which
 * loadImageCoroutine does before it dismisses the loading dialog on success.
 */
package app.wallpaper.crop

import android.content.DialogInterface
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import app.ui.adlayout.findNavController

class DismissNavigationListener(
    private val fragment: CropFragment
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        if (!fragment.isBusy) {
            fragment.findNavController()?.popBackStack()
        }
    }
}
