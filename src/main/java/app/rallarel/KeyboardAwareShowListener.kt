/*
 * When a BreedPickerDialog's bottom sheet shows, this turns off cancelling, expands the sheet,
 * posts a DeferredTask to the sheet view and hooks a KeyboardLayoutListener to the root layout's
 * view tree. owner.binding must already be set.
 */
package app.rallarel

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import app.symptoms.DeferredTask
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class KeyboardAwareShowListener(
    private val owner: BreedPickerDialog
) : DialogInterface.OnShowListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onShow(di: DialogInterface?) {
        val sheetDialog = di as BottomSheetDialog
        val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)

        val rootLayout = owner.binding.rootBottomSheet

        sheetDialog.setCancelable(false)
        sheetDialog.setCanceledOnTouchOutside(false)
        bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }


        // post runs the task after this callback returns, not inside it. When no sheet view is
        // found, nothing is posted.
        bottomSheet?.post(
            DeferredTask(2, owner, bottomSheet)
        )

        val keyboardListener = KeyboardLayoutListener(
            rootLayout,
            owner,
            bottomSheet
        )

        // The listener is added even when bottomSheet is null, and then it only tracks
        // owner.keyboardShown.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(
            keyboardListener
        )
    }
}
