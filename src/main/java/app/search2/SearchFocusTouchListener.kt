/*
 * Touch listener for the compose bar. On each touch it reads the message field's text and returns
 * false, so the touch is never consumed and the view still handles it normally.
 */
package app.search2

import android.view.MotionEvent
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import app.ui.binding.ComposeBarBinding

class SearchFocusTouchListener(
    private val fragment: SearchFragment,
    private val binding: ComposeBarBinding
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val binding = binding
        binding.messageField.text.isBlank()
        return false
    }
}
