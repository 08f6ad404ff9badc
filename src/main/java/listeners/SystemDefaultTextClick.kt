package listeners

import androidx.fragment.app.FragmentActivity
import app.ui.binding.NativeAdGroupBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/** The header row's caption picks the header language, as its icon does. */
class SystemDefaultTextClick(
    private val activity: FragmentActivity,
    private val fragment: LanguageOnBoardingFragment,
    private val binding: NativeAdGroupBinding
) : () -> Unit {
    override fun invoke() {
        SystemDefaultIconClick(activity, fragment, binding).invoke()
    }
}
