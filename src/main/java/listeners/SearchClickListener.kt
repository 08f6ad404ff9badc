package listeners

import android.view.View
import app.ui.binding.NativeAdGroupBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/** A tap on the search field focuses it; an empty field starts a search. */
class SearchClickListener(
    private val fragment: LanguageOnBoardingFragment,
    private val binding: NativeAdGroupBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.searchInput.requestFocusFromTouch()
        if (binding.searchInput.text.isBlank()) fragment.searchActive = true
    }
}
