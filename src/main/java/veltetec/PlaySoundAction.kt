/*
 * Starts playback for a tapped sound row. Once the row is in range, its cover is drawn and the
 * network is up, it hands the adapter's list to the fragment as sounds and asks playSoundAt to
 * play from that row.
 */
package veltetec

import android.widget.Toast
import app.ui.binding.MediaControlsBinding
import app.ui.adlayout.isNetworkAvailable
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

class PlaySoundAction(
    private val holder: AnimalSoundsAdapter.SoundViewHolder,
    private val adapter: AnimalSoundsAdapter,
    private val binding: MediaControlsBinding,
)  : () -> Unit {
    override fun invoke() = soundClickListener(holder, adapter, binding)

    private fun soundClickListener(
        holder: AnimalSoundsAdapter.SoundViewHolder,
        adapter: AnimalSoundsAdapter,
        binding: MediaControlsBinding,
    ) {
        // An out-of-range row or an undrawn cover does nothing and shows no toast; only a missing
        // network shows one.
        if (holder.position >= 0 && holder.position < adapter.animals.size && holder.binding.coverImage.drawable != null) {
            if (adapter.context.isNetworkAvailable()) {
                with(binding) {
                    val progressAnimation = animationView
                    adapter.fragment?.apply {
                        val adapterData = adapter.animals
                        val sound =
                            RetrofitClient.mediaUrl(adapterData[holder.position].soundUrl)
                        // toMutableList makes a new list, so later changes to the adapter's list
                        // do not reach the fragment's sounds.
                        this.sounds = adapterData.toMutableList()
                        playSoundAt(
                            holder.position,
                            nextButton,
                            progressAnimation,
                            progressBar
                        )
                    }
                }
            } else Toast.makeText(adapter.context, "No Data Found", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
