/*
 * When the symptom dialog is shown, makes it non-cancellable and expands it. It then records the
 * sheet's height after layout and starts watching the root view for the keyboard opening or
 * closing.
 */
package app.symptoms

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val owner: SymptomSheet) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // Throws if the shown dialog is not a BottomSheetDialog.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val rootView = owner.binding.rootBottomSheet

        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Posting delays the height read until after the expanded sheet has been laid out. Kind 0
        // stores that height as the owner's collapsedSheetHeight, which KeyboardLayoutListener
        // later restores.
        bottomSheetInternal?.post(DeferredTask(0, owner, bottomSheetInternal))
        rootView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(rootView, owner, bottomSheetInternal))
    }
}
