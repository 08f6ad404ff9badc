/*
 * When invoked as a no-argument function, this moves focus to the compose bar's message field with
 * requestFocusFromTouch, so a touch on the field can focus it.
 */
package app.search2

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import app.ui.binding.ComposeBarBinding

class ClearSearchFocusAction(
    private val fragment: SearchFragment,
    private val binding: ComposeBarBinding
) : () -> Unit {
    override fun invoke() {
        binding.apply {
            messageField.requestFocusFromTouch()
            if (messageField.text.isBlank()) {
                fragment.apply {
                }
            }
        }
    }
}
