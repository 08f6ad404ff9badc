/*
 * Stop-button handler that halts the adapter's playback, marks its sound as not playing and
 * redraws its row, then reports the sound's index to the listener.
 */
package app.sounds.ui

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel

class SoundStopClickListener(
    private val adapter: SoundsAdapter,
    private val sound: SoundsModel,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        SoundsAdapter.stopPlayback(adapter)
        sound.isPlaying = false
        val index =
            adapter.differ.currentList.filterIsInstance<SoundsModel>().indexOfFirst {
                it == sound
            }
        // Redraws the captured position, not the computed index, because the two can differ.
        adapter.notifyItemChanged(position)

        if (adapter.listener != null) {
            adapter.listener?.onPlayingPositionChanged(index)
        }
    }

}
