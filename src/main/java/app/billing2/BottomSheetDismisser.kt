/*
 * Wraps a bottom sheet as a no-argument function that dismisses it when invoked.
 */
package app.billing2

import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDismisser(val sheet: BottomSheetDialog) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
    }
}
