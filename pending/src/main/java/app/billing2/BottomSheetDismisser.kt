package app.billing2

import com.google.android.material.bottomsheet.b_2

/**
 * A function object that dismisses the given sheet when invoked.
 */
class BottomSheetDismisser(val sheet: b_2) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
    }
}
