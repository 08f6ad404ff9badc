/*
 * Click handler that pops the fragment's navigation back stack, then dismisses its loading dialog
 * when one exists.
 */
package app.wallpaper.crop

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import app.ui.adlayout.findNavController

class BackButtonClickListener(
    private val fragment: CropFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.findNavController()?.popBackStack()
        fragment.loadingDialog?.dismiss()
    }
}
