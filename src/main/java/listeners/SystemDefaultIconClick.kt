/*
 * Handles a pick of the header language row. It writes the first-time flag and a language code to
 * preferences, marks the header icon checked, and rebinds the language list.
 */
package listeners

import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.ui.adlayout.makeVisible
import app.ui.binding.NativeAdGroupBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/**
 * The header row (the current / device language) is picked: the device language is stored when
 * the app offers it, else English, and the list loses its selection.
 */
class SystemDefaultIconClick(
    private val activity: FragmentActivity,
    private val fragment: LanguageOnBoardingFragment,
    private val binding: NativeAdGroupBinding
) : () -> Unit {
    override fun invoke() {
        fragment.preferencesValues.putBoolean("IS_FIRST_TIME_LANG_SET", false)
        binding.iconImage.isSelected = true
        // The system resources give the device's first locale rather than the app's, so an earlier
        // in-app choice does not hide the device language.
        val systemCode = Resources.getSystem().configuration.locales[0].language
        // For example, a device in "fr" stores "fr" when AppConfig.languages has that code; a
        // device language missing from the list stores "en".
        val code = AppConfig.languages.firstOrNull { it.code == systemCode }?.code ?: "en"
        fragment.preferencesValues.putString(fragment.languageKey, code)
        binding.divider.makeVisible()
        val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_check_language)
        // The check drawable is set both as the foreground and as the image source.
        binding.iconImage.foreground = drawable
        binding.iconImage.setImageResource(R.drawable.ic_check_language)
        // notifyDataSetChanged rebinds every visible row of the list.
        fragment.languageAdapter.notifyDataSetChanged()
    }
}
