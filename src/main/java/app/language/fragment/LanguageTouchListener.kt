/*
 * Sets isSearchTouched when the search field is touched while blank, and returns false so the
 * touch is not consumed and still reaches the field for focus and typing.
 */
package app.language.fragment

import android.view.MotionEvent
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.ui.binding.NativeAdSearchBinding

class LanguageTouchListener(
    private val fragment: LanguageFragment,
    private val binding: NativeAdSearchBinding
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (binding.searchInput.text.isBlank()) fragment.isSearchTouched = true
        return false
    }
}
