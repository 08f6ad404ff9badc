/*
 * Checks on each global layout pass whether the soft keyboard is open. When it opens, the sheet is
 * stretched to full height, expanded and locked against dragging. When it closes, the sheet goes
 * back to the saved collapsed height, collapses and can be dragged again. The listener shares
 * keyboardShown and collapsedSheetHeight with the owner.
 */
package app.symptoms

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class KeyboardLayoutListener(
    private val rootView: ConstraintLayout,
    private val owner: SymptomSheet,
    private val sheetView: View?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rootView.rootView.height
        // This is the height hidden below the visible frame, taken as the keyboard. For example, a
        // 2000 px screen with a frame bottom of 1200 gives 800, which is above 300 (15%), so the
        // keyboard counts as open.
        val keypadHeight = screenHeight - rect.bottom
        // The keyboard counts as open once it covers more than 15% of the screen.
        val keyboardOpen = keypadHeight > screenHeight * 0.15

        if (keyboardOpen) {
            // keyboardShown makes each transition act once; later layout passes in the same state do
            // nothing.
            if (!owner.keyboardShown) {
                owner.keyboardShown = true
                Log.d("checkingKeyboard", "Keyboard Opened")
                sheetView?.let { sheet ->
                    val layoutParams = sheet.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Assigning the params back is what requests a new layout with the changed
                    // height.
                    sheet.layoutParams = layoutParams
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                    BottomSheetBehavior.from(sheet).isDraggable = false
                }
            }
        } else {
            if (owner.keyboardShown) {
                owner.keyboardShown = false
                Log.d("checkingKeyboard", "Keyboard Closed")
                sheetView?.let { sheet ->
                    val layoutParams = sheet.layoutParams
                    // Restores the height that DeferredTask recorded after the dialog was shown.
                    layoutParams.height = owner.collapsedSheetHeight
                    sheet.layoutParams = layoutParams
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_COLLAPSED
                    BottomSheetBehavior.from(sheet).isDraggable = true
                }
            }
        }
    }
}
