/*
 * Marks first-time language setup as done, stores the system language code if AppConfig.languages
 * contains it and "en" otherwise, then shows the selection mark and refreshes the language list.
 */
package app.language.fragment

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.config.AppConfig
import app.ui.adlayout.makeVisible
import androidx.core.content.ContextCompat
import app.ui.binding.NativeAdSearchBinding

class LanguageFirstTimeSelectLambda(
    private val fragment: LanguageFragment,
    private val binding: NativeAdSearchBinding,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        fragment.preferences.putBoolean("IS_FIRST_TIME_LANG_SET", false)
        binding.selectedImage.isSelected = true
        val languages = AppConfig.languages
        // Each non-matching entry before a hit writes "en"; with system language "fr" at index 2,
        // "en" is written twice and then replaced by "fr". An empty list writes nothing.
        for (index in languages.indices) {
            if (languages[index].code == Resources.getSystem().configuration.locale.language) {
                fragment.preferences.putString(fragment.languageKey, languages[index].code)
                break
            } else {
                fragment.preferences.putString(fragment.languageKey, "en")
            }
        }
        binding.selectedLangBackground.makeVisible()
        binding.selectedImage.makeVisible()
        val drawable = ContextCompat.getDrawable(activity, R.drawable.right_container)
        fragment.binding.selectedImage.foreground = drawable
        fragment.binding.selectedImage.setImageResource(R.drawable.right_container)
        // Redraws every row so the list reflects the new selection.
        fragment.languageAdapter.notifyDataSetChanged()
    }
}
