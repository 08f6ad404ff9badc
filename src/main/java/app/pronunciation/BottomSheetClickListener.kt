package app.pronunciation

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

class BottomSheetClickListener(
    private val dialog: MainBottomSheetDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(dialog) {
            // While it plays, only stop() runs; pronunciationPlayer must be non-null here or this throws.
            if (pronunciationPlayer!!.isPlaying) {
                pronunciationPlayer!!.stop()
                return@with
            }

            pronunciationPlayer?.pause()
            pronunciationPlayer?.prepare()
            // The rating flag is set only the first time; play() runs either way.
            if (settings?.getRatingShow() == 0) {
                settings?.setRatingShown()
                pronunciationPlayer?.play()
            } else {
                pronunciationPlayer?.play()
            }
        }
    }
}
