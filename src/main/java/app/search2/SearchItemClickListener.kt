/*
 * Opens the sound page for the tapped row. The text after the last dot is cut from the row's sound
 * name, which is passed as animalName with from set to search. The click is ignored when the
 * adapter has no searchFragment.
 */
package app.search2

import android.os.Bundle
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.billing2.NavAnimations
import app.ui.adlayout.findNavController

class SearchItemClickListener(
    private val adapter: SearchResultsAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = adapter.searchFragment ?: return

        val animalName = adapter.sounds[position].name.substringBeforeLast(".")
        val args = Bundle().apply {
            putString("animalName", animalName)
            putString("from", "search")
        }

        fragment.findNavController()?.navigate(
            R.id.action_global_mainSoundPageFragment,
            args,
            NavAnimations.fadeOptions
        )
    }
}
