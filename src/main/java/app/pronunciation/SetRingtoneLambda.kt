/*
 * Opens the set_ringtone destination, passing the sound name without its last extension and the
 * dialog's soundTitle as "from". For example, "lion.mp3" becomes "lion", a name without a dot
 * passes unchanged, and a missing sound passes null. The shared ad view in AdHolder is destroyed
 * and cleared before navigating, and the sheet is dismissed afterwards.
 */
package app.pronunciation

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ads.AdHolder
import androidx.core.os.bundleOf
import app.ui.adlayout.findNavController

class SetRingtoneLambda(
    private val dialog: MainBottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        val animalName = dialog.sound?.name?.let { it.substringBeforeLast(".") }
        val bundle = bundleOf("animalName" to animalName)
        bundle.putString("from", dialog.soundTitle)
        AdHolder.adView?.destroy()
        AdHolder.adLoaded = false
        AdHolder.adView = null
        dialog.findNavController()?.navigate(R.id.set_ringtone, bundle, null)
        dialog.dismiss()
    }
}
