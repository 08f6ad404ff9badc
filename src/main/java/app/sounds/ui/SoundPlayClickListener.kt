/*
 * Play-button handler for one row. It first stops any sound playing at another row. Then, if the
 * device reports a connected network, it swaps the row to its stop button and wave animation and
 * streams the sound's URL through adapter.playUrl. The shared playback state lives on the adapter
 * and in RussiaTimeZoneChecker.sharedPlayer, so other handlers can find and stop what is playing.
 */
package app.sounds.ui

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import app.billing2.RussiaTimeZoneChecker
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

class SoundPlayClickListener(
    private val position: Int, private val holder: SoundsAdapter.SoundViewHolder,
    private val adapter: SoundsAdapter
) :
    View.OnClickListener {
    override fun onClick(view: View?) {

        // Together with the next check, this ignores clicks on an empty list or on a position that
        // is out of range after the list changed.
        if (adapter.differ.currentList.isNotEmpty()) {
            if (position < adapter.differ.currentList.size) {
                val playIcon = holder.binding.nameButton
                // Stored on the adapter before the network check, so it changes even when the
                // device is offline.
                adapter.playbackIcon = holder.binding.nameButton
                // Stop the sound that was playing at another position
                if ((!(holder.oldPosition == -1 || holder.oldPosition == position) || !(adapter.lastPosition == -1 || adapter.lastPosition == position)) && adapter.lastPosition in adapter.differ.currentList.indices) {
                    // For example, with lastPosition 2 and a click on row 5, the first clause is
                    // true and 2 is a valid index, so the player stops and row 2 is redrawn as not
                    // playing. With both positions at -1 or 5, nothing stops. The indices check
                    // keeps a stale lastPosition from indexing past the list.
                    RussiaTimeZoneChecker.sharedPlayer?.stop()
                    (adapter.differ.currentList[adapter.lastPosition] as SoundsModel).isPlaying =
                        false
                    adapter.notifyItemChanged(adapter.lastPosition)
                }
                // activeNetworkInfo is null with no active network, and the == true comparison
                // counts that as offline.
                if ((holder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .activeNetworkInfo?.isConnected == true) {
                    adapter.loadingBar = holder.indicator
                    // The icon is made invisible rather than gone, so the row keeps its layout.
                    playIcon.visibility = View.INVISIBLE
                    holder.binding.stopButton.visibility = View.VISIBLE
                    // The model's soundUrl goes through RetrofitClient.mediaUrl to form the
                    // address that is played.
                    val url = RetrofitClient.mediaUrl((adapter.differ.currentList[position] as SoundsModel).soundUrl)
                    val animation = holder.binding.animation
                    Log.i("checkAnimalPlay", "setClickListeners: 1")
                    animation.setAnimation(R.raw.animation_audio_wave_1)
                    animation.playAnimation()
                    adapter.playAnimation = animation
                    // This is set before playback starts, so it already names this row if playUrl
                    // throws.
                    adapter.currentPlayingPosition = position
                    // The shared player is stopped and paused before the new URL starts; both
                    // calls are skipped while it is null.
                    RussiaTimeZoneChecker.sharedPlayer?.stop()
                    RussiaTimeZoneChecker.sharedPlayer?.pause()
                    // lastPosition moves only when playUrl returns; on an exception the icons
                    // and animation are restored.
                    try {
                        adapter.playUrl(url)
                        adapter.lastPosition = position
                    } catch (e: Exception) {
                        Log.i("Tlogs", ": ${e.message}")
                        animation.cancelAnimation()
                        // After a failure, currentPlayingPosition, playbackIcon, loadingBar and
                        // playAnimation still point at this row.
                        holder.binding.stopButton.visibility = View.INVISIBLE
                        playIcon.visibility = View.VISIBLE
                        Toast.makeText(holder.context, "Unable to play sound", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // Set only when playUrl returned.
                    adapter.currentSound = adapter.differ.currentList[position] as SoundsModel
                } else {
                    // When offline, the row's icons stay as they were, but any sound at another
                    // row was already stopped above.
                    Toast.makeText(holder.context, "No Internet Connection", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
