package listeners

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/** Back on the language onboarding (the first screen of a first run) leaves the app. */
class BackPressedCallback(
    private val activity: FragmentActivity,
    private val fragment: LanguageOnBoardingFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.hideKeyboard()
        activity.finish()
    }
}
