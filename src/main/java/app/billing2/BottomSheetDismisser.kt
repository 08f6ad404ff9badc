package app.billing2

import android.app.Dialog

/**
 * Closes the given sheet (the cross of the onboarding "explore" sheets).
 */
class BottomSheetDismisser(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
