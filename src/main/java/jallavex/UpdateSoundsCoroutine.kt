/*
 * Replaces the adapter's selection with the non-null items of newData and redraws the row at
 * position.
 */
package jallavex

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment2

internal fun updateSoundsCoroutine(
    fragment: HomeFragment2,
    newData: List<SoundsModel?>?,
    position: Int
) {
    val newList = newData
    val adapter = fragment.adapter
    if (adapter != null && newList != null) {
        adapter.selectedSounds = newList.filterNotNull().toMutableList()
    }
    // Runs even when newData is null, so the row is redrawn with the old selection.
    fragment.adapter?.notifyItemChanged(position)
}
