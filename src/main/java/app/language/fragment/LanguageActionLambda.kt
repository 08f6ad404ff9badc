/*
 * Runs the language-apply action: kind 0 stores the selected language code when the selection
 * image is marked, reloads the saved language, flags the change and recreates the activity, then
 * leaves the language screen. Any other kind does nothing.
 */
package app.language.fragment

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.ui.adlayout.findNavControllerSafely
import app.ui.binding.NativeAdSearchBinding

class LanguageActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : () -> Unit {
    override fun invoke() {
        // Kind 0 applies the chosen language (the month-picker kind of another version is not built)
        if (kind == 0) {
            val binding = target as NativeAdSearchBinding
            val fragment = extra as LanguageFragment
            // selectedLanguage is force-unwrapped here, so it must be set whenever the image is
            // marked selected.
            if (binding.selectedImage.isSelected) {
                fragment.preferences.putString(fragment.languageKey, fragment.selectedLanguage!!.code)
            }
            fragment.restoreSavedLanguage()
            fragment.preferences.putBoolean("is_lang_changed", true)
            fragment.activity?.recreate()
            if (fragment.findNavControllerSafely()?.currentDestination?.id == R.id.languageFragment) fragment.findNavControllerSafely()
                ?.popBackStack()
        }
    }
}
