package app.language.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment

class LanguageKeyboardToggleLambda(
    private val target: Any,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        // Kind 0 toggles the soft keyboard for the fragment (the store-holder kind, an SDK internal, is not built)
        return (target as LanguageFragment).run {
                // The activity can be null once the fragment is detached, and then nothing is
                // toggled.
                val im = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                im?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                // Unit is returned explicitly because the safe call alone would give a nullable
                // result.
                Unit
            }
    }
}
