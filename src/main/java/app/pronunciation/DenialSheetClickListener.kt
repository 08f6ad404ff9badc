/*
 * On the deny button, swaps this dialog for a PermissionBottomSheet of the same dialogType, whose
 * callback passes "allowed" on to this fragment's callback.
 */
package app.pronunciation

import android.view.View

class DenialSheetClickListener(private val fragment: PermissionDialogFragment):View.OnClickListener{
    override fun onClick(v: View) {
        val permissionBottomSheet = PermissionBottomSheet(fragment.dialogType, PermissionDialogFragment.PermissionCallbackFunction(fragment))
        // The sheet is shown only when an activity is attached; the dialog is dismissed either
        // way.
        fragment.activity?.let {
            permissionBottomSheet.show(it.supportFragmentManager, "permissionDenialBottomSheetDialogFragment")
        }
        fragment.dismiss()
    }
}
