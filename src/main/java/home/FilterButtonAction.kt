package home

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.EmptyDataToastAction
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment

/**
 * Home's filter button: opens the all-sounds list (action_homeFragment_to_detailsFragment2) once
 * the catalogue's sounds are in, or toasts "No Data Found" before (EmptyDataToastAction). Kind 0 is
 * the only one the code uses.
 */
class FilterButtonAction(private val fragment: HomeFragment, kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.activity?.let { EmptyDataToastAction(fragment, it).invoke() }
    }
}
