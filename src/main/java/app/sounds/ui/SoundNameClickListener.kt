package app.sounds.ui

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel


class SoundNameClickListener(private val adapter: SoundsAdapter,
                             private val sound: SoundsModel
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val filteredSounds =
            adapter.differ.currentList.filterIsInstance<SoundsModel>().firstOrNull {
                it == sound
            }
        if (adapter.listener != null) {
            // The name loses its extension (substringBeforeLast(".")) before reaching the listener; with no listener
            // nothing happens.
            adapter.listener?.onSoundNameReceived(sound.name.substringBeforeLast("."))
        }
    }

}
