/*
 * Handles a sound row's more button by halting playback, resetting the fragment's play controls
 * and opening MainBottomSheetDialog for that row's sound. Checks run in order: network first, then
 * the row range and a drawn cover, and each failure shows its own toast. The shared player is
 * stopped before any check, so a tap silences audio even when the sheet never opens.
 */
package veltetec

import android.widget.Toast
import androidx.core.content.ContextCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible
import app.billing2.RussiaTimeZoneChecker as PlaybackState

class MoreClickAction(
    private val adapter: AnimalSoundsAdapter,
    private val holder: AnimalSoundsAdapter.SoundViewHolder
)  : () -> Unit {
    override fun invoke() = moreClickListener(adapter, holder)

    private fun moreClickListener(adapter: AnimalSoundsAdapter, holder: AnimalSoundsAdapter.SoundViewHolder) {
        VelteTecFragment.player?.stop()
        val context = adapter.context
        if (context.isNetworkAvailable()) if (holder.position >= 0 && holder.position < adapter.animals.size && holder.binding.coverImage.drawable != null) {
            adapter.fragment?.apply {
                val currentSound = adapter.animals[holder.position]
                val currentIndex = holder.position
                // Pause playback and reset the play controls if the player is active
                val currentPlayer = VelteTecFragment.player
                currentPlayer?.pause()
                // After the stop and pause calls, the controls are reset only if the player still
                // reports playWhenReady or isPlaying. The reset hides the spinner and wave
                // animation and shows the play button with the play icon.
                if (currentPlayer?.playWhenReady == true || VelteTecFragment.player?.isPlaying == true) {
                    VelteTecFragment.player?.stop()
                    isPlaying = false
                    loadingProgress?.makeInvisible()
                    waveAnimation?.makeInvisible()
                    playButton?.makeVisible()
                    playButton?.setImageDrawable(
                        this.context?.let {
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.play_icon_white
                            )
                        }
                    )
                }
                // The index is written before the dialog is built. If the fragment has no
                // activity, return@apply leaves the block after that write, without showing the
                // sheet.
                PlaybackState.playingIndex = currentIndex
                MainBottomSheetDialog(
                    currentSound,
                    "velteTec",
                    NoOpStringHandler
                ).show(
                    this.activity?.supportFragmentManager ?: return@apply,
                    "mainBottomSheetDialogFragment"
                )
            }
        } else Toast.makeText(adapter.context, "No Data Found", Toast.LENGTH_SHORT).show() else Toast.makeText(adapter.context, context.resources.getString(R.string.noConnectionFound), Toast.LENGTH_SHORT).show()
    }
}
