/*
 * Dialog button listener that only dismisses the dialog that was clicked.
 */
package app.ringtone.actions

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
