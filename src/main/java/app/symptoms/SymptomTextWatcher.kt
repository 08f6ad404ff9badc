/*
 * Keeps the symptom sheet's suggestion list and its result group in step with the search field,
 * reading and writing the sheet's suggestions, adapter and binding directly.
 */
package app.symptoms

import android.text.Editable
import android.text.TextWatcher
import app.config.AppConfig
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible

class SymptomTextWatcher(private val sheet: SymptomSheet) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Rebuilds suggestions on every edit. A newline in the field turns the trimmed text into a
     * chip, if any is left, and clears the field.
     */
    override fun afterTextChanged(editable: Editable?) {

        sheet.suggestions.clear()

        if (editable.toString().contains("\n")) {

            editable.toString().trim().let { formattedInput ->

                if (formattedInput.isNotEmpty()) {

                    sheet.addChip(formattedInput, sheet.binding.chipGroup, sheet.binding.searchField)

                }

                // Clearing the field inside afterTextChanged runs this watcher again on the now
                // empty text, which hides the group and restores the full list. The outer call
                // then sees the same emptied editable and takes the empty branch too.
                sheet.binding.searchField.text?.clear()

            }

        }

        editable?.let {

            if (editable.isNotEmpty()) {

                AppConfig.symptoms.forEach {

                    // Null entries are skipped. Only the part before the first dot is matched,
                    // case-insensitively, as a prefix: for a term "Rash.skin", typing "ra" matches
                    // but "sk" does not.
                    it?.let { term ->

                        if (term.substringBefore(".").startsWith(editable.toString(), true))
                            sheet.suggestions.add(term)

                    }

                }

                sheet.adapter.filter(editable.toString().lowercase(), sheet.suggestions)

            }

        }

        when {
            // Empty input hides the group and shows the full list again. Non-empty input hides the
            // group when there are suggestions and shows it only when nothing matched.
            editable.isNullOrEmpty() -> {
                sheet.binding.group.makeGone()
                sheet.adapter.filter("", AppConfig.symptoms)
            }
            !sheet.suggestions.isNullOrEmpty() -> {
                sheet.binding.group.makeGone()
            }
            else -> {
                sheet.binding.group.makeVisible()
            }
        }

    }

}
