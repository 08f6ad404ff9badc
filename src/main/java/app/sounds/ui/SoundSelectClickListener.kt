/*
 * Row click handler that forwards its sound and the position captured at creation to
 * onSoundPlayRequested. Without a listener, the click has no effect.
 */
package app.sounds.ui

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel

class SoundSelectClickListener(
    private val adapter: SoundsAdapter,
    private val sound: SoundsModel,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val filteredSounds =
            adapter.differ.currentList.filterIsInstance<SoundsModel>().firstOrNull {
                it == sound
            }
        if (adapter.listener != null) {
            // The position is not checked again against the current list, so it can be stale after
            // the list changed.
            adapter.listener?.onSoundPlayRequested(sound, position)
        }
    }

}
