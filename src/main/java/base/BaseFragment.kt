package base

import androidx.fragment.app.Fragment
import app.ui.adlayout.findNavController

/** Base of the app's screens. */
open class BaseFragment : Fragment() {

    /** Navigates to destId (action or destination) when this screen has a NavController. */
    fun navigateTo(destId: Int) {
        findNavController()?.navigate(destId)
    }
}
