/*
 * Filters the language list as the user types, matching names case-insensitively, and shows the
 * group view only when a non-empty query finds nothing.
 */
package app.language.fragment

import android.text.Editable
import android.text.TextWatcher
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.config.AppConfig
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.binding.NativeAdSearchBinding
import java.util.Locale

class LanguageSearchWatcher(
    private val fragment: LanguageFragment,
    private val binding: NativeAdSearchBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrEmpty()) {
            // Clearing the field restores the full list only after touch or focus has set
            // isSearchTouched.
            if (fragment.isSearchTouched) fragment.languageAdapter.filterLanguages("", AppConfig.languages)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // searchResults is reused as the result list, so it is emptied on every change and the
        // adapter receives the same list object that the next change clears.
        fragment.searchResults.clear()
        val filteredLanguages = fragment.searchResults
        val locale = Locale.ROOT
        if (s != null && s.isNotEmpty()) {
            AppConfig.languages.forEach {
                if (it.name.lowercase(locale).contains(s.toString().lowercase(locale), false)
                ) filteredLanguages.add(it)
            }
            // Drops the first entry whose code equals the stored currentLanguage, so the current
            // language is left out of the results.
            filteredLanguages.find { lang -> lang.code == fragment.preferences.getLocalizedString("currentLanguage") }
                ?.let { filteredLanguages.remove(it) }
            fragment.languageAdapter.filterLanguages(s.toString().lowercase(locale), filteredLanguages)
        }
        // An empty query hides the group and leaves restoring the list to onTextChanged.
        if (s.isNullOrEmpty()) {
            binding.group.makeGone()
        } else if (filteredLanguages.isEmpty()) binding.group.makeVisible() else binding.group.makeGone()
    }
}
