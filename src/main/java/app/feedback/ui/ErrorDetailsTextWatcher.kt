/*
 * Hides the error-details message on any text change, so the error stays visible only until the
 * user edits the field.
 */
package app.feedback.ui

import android.text.Editable
import android.text.TextWatcher
import app.ui.adlayout.makeGone
import app.ui.binding.SearchFilterBinding

class ErrorDetailsTextWatcher(val binding: SearchFilterBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.errorDetails.makeGone()
    }

    override fun afterTextChanged(s: Editable?) {}
}
