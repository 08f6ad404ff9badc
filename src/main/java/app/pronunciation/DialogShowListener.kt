/*
 * Configures a BottomSheetDialog when it is shown, so that back presses and outside taps cannot
 * dismiss it and the sheet opens fully expanded.
 */
package app.pronunciation

import android.content.DialogInterface
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogShowListener: DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast throws if this listener is set on any other kind of dialog.
        val dialog: BottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Without the sheet view the dialog stays non-cancelable but keeps its default height.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
