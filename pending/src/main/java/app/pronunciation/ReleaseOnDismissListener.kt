package app.pronunciation

import android.content.DialogInterface
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ea.J0_2

class ReleaseOnDismissListener(
    private val dialog: MainBottomSheetDialog,
    private val cont: J0_2<Unit?>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog2: DialogInterface?) {
        dialog.adManager?.stop()
        dialog.adManager?.release()
        // Reached only after the ad manager is stopped and released. A null adManager skips those
        // two calls.
        cont.b(null)
    }
}
