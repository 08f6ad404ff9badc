/*
 * Reacts to the autoplay switch of a VelteTecFragment. It reads the switch state from the
 * fragment's binding instead of from the isChecked argument. Switching on logs an event, sets
 * autoplay and, when online, plays the first visible sound with that row's controls. Switching off
 * logs an event, stops the shared player, hides the loader and wave, and shows the play icon
 * again.
 */
package veltetec

import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible

class AutoPlayToggleListener(private val fragment: VelteTecFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (fragment.activity == null) return

            // This flip is overridden right away, because both branches below set autoplay
            // explicitly from the switch state.
            fragment.autoplay = !fragment.autoplay
            if (fragment.bindingVelteTec.switchControl.isChecked) {
                fragment.logAnalyticsEvent("auto_play_toggle_on")
                fragment.autoplay = true
                // The cast needs the context to be a MainActivity; the activity check above means
                // the fragment is attached. Offline, switching on only sets the flag and logs the
                // event.
                if (VelteTecFragment.isNetworkConnected(fragment.context as MainActivity)) {
                    // First try to get the existing ViewHolder
                    val viewHolder = fragment.bindingVelteTec.recyclerView.findViewHolderForAdapterPosition(fragment.getFirstVisiblePosition())

                    // If the first visible row has no holder, the controls stored earlier on the
                    // fragment are reused.
                    if (viewHolder != null) {
                        fragment.playButton = viewHolder.itemView.findViewById(R.id.next_button)
                        fragment.waveAnimation = viewHolder.itemView.findViewById(R.id.wave_animation)
                        fragment.loadingProgress = viewHolder.itemView.findViewById(R.id.progress_bar)
                    }

                    // Example: with eight sounds, position -1 or 8 skips playback, as does any
                    // control that is still null.
                    val currentVisiblePosition = fragment.getFirstVisiblePosition()

                    // Ensure we have a valid position before proceeding
                    if (currentVisiblePosition >= 0 &&
                        currentVisiblePosition < fragment.sounds.size &&
                        fragment.playButton != null &&
                        fragment.waveAnimation != null &&
                        fragment.loadingProgress != null) {

                        // Play the sound of the visible item with its controls
                        fragment.playSoundAt(currentVisiblePosition, fragment.playButton!!, fragment.waveAnimation!!, fragment.loadingProgress!!)
                    }
                }


            } else {

                fragment.logAnalyticsEvent("auto_play_toggle_off")

                fragment.autoplay = false
                // The player is shared on the fragment class, and the safe call skips stop when no
                // player exists.
                VelteTecFragment.player?.stop()



            // The reset below runs only when switching off. Switching on leaves the controls to
            // playSoundAt.
            fragment.loadingProgress?.makeInvisible()
            fragment.waveAnimation?.makeInvisible()

                 fragment.playButton?.makeVisible()
                fragment.playButton?.setImageDrawable(fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.play_svg) })
                fragment.isPlaying = false
            }

        }
}
