/*
 * Hides the email error as soon as the user types, and marks the title selected whenever the field
 * holds text.
 */
package app.feedback.ui

import android.text.Editable
import android.text.TextWatcher
import app.ui.adlayout.makeGone
import app.ui.binding.SearchFilterBinding

class EmailTextWatcher(val binding: SearchFilterBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.errorEmail.makeGone()
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Clearing the field deselects the title again.
            binding.titleText.isSelected = it.isNotEmpty()
        }
    }
}
