package app.pronunciation

import android.content.DialogInterface
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import kotlinx.coroutines.Job

class ReleaseOnDismissListener(
    private val dialog: MainBottomSheetDialog,
    private val cont: Job
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog2: DialogInterface?) {
        dialog.pronunciationPlayer?.stop()
        dialog.pronunciationPlayer?.release()
        // Reached only after the pronunciation player is stopped and released. A null pronunciationPlayer skips those
        // two calls.
        cont.cancel(null)
    }
}
