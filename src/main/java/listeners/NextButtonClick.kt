package listeners

import app.ui.adlayout.findNavController
import app.ui.binding.NativeAdGroupBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/**
 * Next on the language onboarding: the picked language becomes the app's language, the onboarding
 * goes on to the tutorial (once its screen is in the graph) and the activity is recreated in the
 * new language.
 */
class NextButtonClick(
    private val fragment: LanguageOnBoardingFragment,
    private val binding: NativeAdGroupBinding
) : () -> Unit {
    override fun invoke() {
        fragment.hideKeyboard()
        binding.searchInput.clearFocus()
        LanguageOnBoardingFragment.syncLanguage(fragment)
        val navController = fragment.findNavController()
        if (navController?.currentDestination?.id == R.id.onboarding1Fragment &&
            navController.graph.findNode(R.id.tutorialFragment) != null
        ) {
            navController.navigate(R.id.action_onboarding1Fragment_to_tutorialFragment)
        }
        fragment.activity?.recreate()
    }
}
