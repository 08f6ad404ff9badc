/*
 * Contract for the host of the sounds list. Click handlers reach it through adapter.listener and
 * call each method only when a listener is set.
 */
package app.sounds.ui

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import app.ui.binding.BannerAdLayoutBinding

interface SoundListCallbacks {
    fun onSoundSelectionChanged(selectedSound: SoundsModel)

    fun onSoundNameReceived(soundName: String)


    fun onItemUpdated(binding: BannerAdLayoutBinding, position: Int)


    fun onSoundPlayRequested(sound: SoundsModel, position: Int)

    /**
     * Receives the index among SoundsModel items only, which can differ from the adapter position
     * when other item types are in the list, and -1 when the sound is no longer listed.
     */
    fun onPlayingPositionChanged(index: Int)
}
