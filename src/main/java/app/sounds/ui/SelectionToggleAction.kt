/*
 * Toggles a sound's selection from its row's check icon and keeps the icon image in step with
 * adapter.selectedSounds. The icon's selected state decides the direction. When a listener is set,
 * it is told about the sound in both directions before the list changes.
 */
package app.sounds.ui

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel

class SelectionToggleAction(
    private val holder: SoundsAdapter.SoundViewHolder,
    private val adapter: SoundsAdapter, private val sound: SoundsModel
) :
    () -> Unit {
    override fun invoke() {
        if (holder.binding.checkIcon.isSelected) {
            holder.binding.checkIcon.setSelected(false)
            // The listener gets the same call for select and deselect, so it cannot tell the
            // direction from this call alone.
            if (adapter.listener != null) {
                adapter.listener?.onSoundSelectionChanged(sound)
            }
            // Found by name, and that entry is the one removed.
            val findTag = adapter.selectedSounds.find {
                it.name == sound.name
            }
            // If no entry shares the name, the icon is marked unselected but keeps its old image,
            // and the list stays as it was.
            if (findTag != null) {
                holder.binding.checkIcon.setImageResource(R.drawable.unsel)
                adapter.selectedSounds.remove(findTag)
            }
        } else {
            holder.binding.checkIcon.setSelected(true)
            if (adapter.listener != null) {
                adapter.listener?.onSoundSelectionChanged(sound)
            }
            holder.binding.checkIcon.setImageResource(R.drawable.selected)
            // No duplicate check is made here, and a later deselect removes only the first entry
            // with the same name.
            adapter.selectedSounds.add(sound)
        }
    }
}
