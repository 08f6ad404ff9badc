package app.pronunciation

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

class BottomSheetClickListener(
    private val dialog: MainBottomSheetDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(dialog) {
            // When e() holds, only f() runs; adManager must be non-null here or this throws.
            if (adManager!!.isPlaying) {
                adManager!!.stop()
                return@with
            }

            adManager?.pause()
            adManager?.prepare()
            // The rating flag is set only the first time; g() runs either way.
            if (settings?.getRatingShow() == 0) {
                settings?.setRatingShown()
                adManager?.play()
            } else {
                adManager?.play()
            }
        }
    }
}
