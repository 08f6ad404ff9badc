/*
 * Toggles the soft keyboard through the activity's input method service.
 */
package listeners

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

/** The search button opens or closes the keyboard. */
class SearchLanguageClick(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        // When no input method service is returned, the click does nothing.
        val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        im?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
