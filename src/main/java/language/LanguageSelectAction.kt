package language

import base.BaseFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

/** The settings language rows: open the language screen. */
class LanguageSelectAction(private val fragment: BaseFragment, private val kind: Int) : () -> Unit {
    override fun invoke() = fragment.navigateTo(R.id.languageFragment)
}

/** The second language row does the same. */
typealias LanguageSelectAltAction = LanguageSelectAction
