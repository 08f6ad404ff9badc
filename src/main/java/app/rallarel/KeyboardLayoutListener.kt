/*
 * Checks on every layout pass of a BreedPickerDialog's root layout whether the soft keyboard is
 * open, and resizes the sheet only when that state changes. owner.keyboardShown holds the last
 * state seen, so repeated layouts with the keyboard still in the same state do nothing.
 */
package app.rallarel

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class KeyboardLayoutListener(
    private val rootView: ConstraintLayout,
    private val owner: BreedPickerDialog,
    private val bottomSheet: View?
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val heightDiff = run {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            // rootView.rootView is the top view of the window, so the gap measured is the whole
            // window below the visible frame. For a 2000 px window with a visible bottom of 1200
            // px, the gap is 800 px, which is above the 300 px threshold.
            rootView.rootView.height - rect.bottom
        }

        // the keyboard counts as open once it hides more than 15% of the root view
        if (heightDiff > rootView.rootView.height * 0.15) {
            if (!owner.keyboardShown) {
                owner.keyboardShown = true
                Log.d("checkingKeyboard", "Keyboard Opened")
                // While the keyboard is up, the sheet fills its parent's height, is expanded and
                // cannot be dragged. Each of these steps is skipped when bottomSheet is null.
                bottomSheet?.let { sheet -> sheet.layoutParams = sheet.layoutParams.apply { height = ConstraintLayout.LayoutParams.MATCH_PARENT } }

                bottomSheet?.let { BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED) }
                bottomSheet?.let { BottomSheetBehavior.from(it).isDraggable = false }
            }
        } else {
            if (owner.keyboardShown) {
                owner.keyboardShown = false
                Log.d("checkingKeyboard", "Keyboard Closed")
                // On close, the sheet height goes back to owner.collapsedSheetHeight rather than a fixed
                // size.
                bottomSheet?.let { sheet -> sheet.layoutParams = sheet.layoutParams.apply { height = owner.collapsedSheetHeight } }
                bottomSheet?.let { BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_COLLAPSED) }
                bottomSheet?.let { BottomSheetBehavior.from(it).isDraggable = true }
            }
        }
    }
}
