/*
 * Runs the same steps as BottomSheetShowListener. Once a BottomSheetDialog shows, it can no longer
 * be cancelled by back press or outside touch, and its design_bottom_sheet view, when found, is
 * expanded. MonthYearPickerSheet installs this listener in onCreateDialog.
 */
package app.rallarel

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListenerAlt: DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val sheetDialog = di as BottomSheetDialog
        val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        sheetDialog.setCancelable(false)
        sheetDialog.setCanceledOnTouchOutside(false)
        bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
    }
}
