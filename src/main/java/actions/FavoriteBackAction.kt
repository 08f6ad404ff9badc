package actions

import androidx.fragment.app.Fragment
import app.ui.adlayout.findNavController

/** A favourites page's empty-state link: back to the screen that opened favourites, to add some. */
class FavoriteBackAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController()?.popBackStack()
    }
}
