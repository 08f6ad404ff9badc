package favcategories

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.fav_category.FavCategoriesFragment

/** System back on the favourite categories screen: back to the screen before it. */
class BackPressedCallback(
    private val activity: FragmentActivity,
    private val fragment: FavCategoriesFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController()?.popBackStack()
    }
}
