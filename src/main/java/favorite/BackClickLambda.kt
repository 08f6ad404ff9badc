package favorite

import app.language.fragment.LanguageBackPressCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment

/** The language screen's back button: the same step as its system back (LanguageBackPressCallback). */
class BackClickLambda(private val fragment: LanguageFragment) : () -> Unit {
    override fun invoke() = LanguageBackPressCallback(fragment).handleOnBackPressed()
}
