/*
 * Rebuilds the language search results on each edit. Languages from AppConfig match by
 * case-insensitive substring, and the current language is taken out of the results. The group view
 * is shown only when typed text matches nothing.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import app.config.AppConfig
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import java.util.Locale
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/** Filters the language list by the typed text (the current language stays in the header row). */
class SearchTextWatcher(private val fragment: LanguageOnBoardingFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // TextWatcher calls this before afterTextChanged, so the adapter is reset to the full list
        // before the filtered list is rebuilt.
        if (s.isNullOrEmpty() && fragment.searchActive) {
            fragment.languageAdapter.filterLanguages("", fragment.list)
            // the full list holds the current language too, which the header row already shows
            fragment.list.remove(fragment.currentLang)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val filteredLanguages = fragment.filteredLanguages
        // The fragment's shared list is cleared on every edit, so an empty field leaves it empty.
        filteredLanguages.clear()
        val locale = Locale.ROOT
        if (!s.isNullOrEmpty()) {
            AppConfig.languages.forEach {
                // Lowercasing with the root locale keeps the match independent of the device
                // language; for example, "ENG" matches "English".
                if (it.name.lowercase(locale).contains(s.toString().lowercase(locale))) filteredLanguages.add(it)
            }
            filteredLanguages.remove(fragment.currentLang)
            fragment.languageAdapter.filterLanguages(s.toString().lowercase(locale), filteredLanguages)
        }
        val group = fragment.binding?.group ?: return
        // For example, "xyz" with no match shows the group, and clearing the field hides it again.
        if (s.isNullOrEmpty() || filteredLanguages.isNotEmpty()) group.makeGone() else group.makeVisible()
    }
}
