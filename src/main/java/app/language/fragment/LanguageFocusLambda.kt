package app.language.fragment

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.ui.binding.NativeAdSearchBinding

class LanguageFocusLambda(
    private val fragment: LanguageFragment,
    private val binding: NativeAdSearchBinding
) : () -> Unit {
    override fun invoke() {
        binding.searchInput.requestFocusFromTouch()
        // As with the touch listener, an empty query sets isSearchTouched, which enables the full-list
        // reset.
        if (binding.searchInput.text.isBlank()) fragment.isSearchTouched = true
    }
}
