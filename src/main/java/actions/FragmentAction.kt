package actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment

/**
 * The search bar's search button ("btn_search_clicked"): the list already follows every typed
 * letter, so the button only closes the keyboard over the results.
 */
class FragmentAction(
    private val fragment: SearchFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : () -> Unit {
    override fun invoke() {
        fragment.hideKeyboard()
    }
}
