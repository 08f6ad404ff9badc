/*
 * Marks the language as chosen: clears the first-time flag, stores the system language code when
 * AppConfig.languages contains it and "en" otherwise, then shows the selection mark and refreshes
 * the list.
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

class LanguageSelectLambda(
    private val fragment: LanguageFragment,
    private val binding: NativeAdSearchBinding,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        fragment.preferences.putBoolean("IS_FIRST_TIME_LANG_SET", false)
        binding.selectedImage.isSelected = true
        val languages = AppConfig.languages
        // Until a match is found every entry writes "en", so the last write wins: no match leaves
        // "en", while a match overwrites it and breaks.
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
        // The same right_container drawable is set both as foreground and as image on the
        // fragment's own binding.
        val drawable = ContextCompat.getDrawable(activity, R.drawable.right_container)
        fragment.binding.selectedImage.foreground = drawable
        fragment.binding.selectedImage.setImageResource(R.drawable.right_container)
        fragment.languageAdapter.notifyDataSetChanged()
    }
}
