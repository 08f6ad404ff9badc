/*
 * Handles a sound row's info button by logging an analytics event, halting the shared player,
 * resetting the fragment's play button and opening the details screen for that animal. It records
 * the row index in PlaybackState.playingIndex before navigating. A row that is out of range, or
 * whose cover has no drawable yet, shows a short toast instead.
 */
package veltetec

import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.billing2.RussiaTimeZoneChecker as PlaybackState

class InfoClickAction(
    private val holder: AnimalSoundsAdapter.SoundViewHolder,
    private val adapter: AnimalSoundsAdapter
) : () -> Unit {
    override fun invoke() = infoClickListener(holder, adapter)

    private fun infoClickListener(
        holder: AnimalSoundsAdapter.SoundViewHolder,
        adapter: AnimalSoundsAdapter
    ) {
        // A null drawable means the cover has not been drawn yet, so taps before the image appears
        // count as no data.
        if (holder.position >= 0 && holder.position < adapter.animals.size && holder.binding.coverImage.drawable != null) {
            adapter.fragment?.apply {
                val name = adapter.animals[holder.position].name
                if (adapter.animals[holder.position].name != null) {
                    // The event joins the fragment's category argument and the name, so birds and
                    // Owl give birds_Owl_info_btn_clicked. A missing argument puts the text null
                    // in front.
                    logAnalyticsEvent(
                        (arguments?.getString("category")) + "_${name}_info_btn_clicked"
                    )

                    VelteTecFragment.player?.stop()
                    PlaybackState.playingIndex = holder.position
                    playButton?.setImageDrawable(
                        context?.let {
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.play_icon_white
                            )
                        }
                    )
                    VelteTecFragment.player?.pause()

                    val bundle = Bundle().apply {
                        val adapterData = adapter.animals
                        // Only the last dot and what follows it are dropped, so owl.mp3 becomes
                        // owl, and a name without a dot passes unchanged.
                        putString(
                            "animalName",
                            adapterData[holder.position].name.substringBeforeLast(".")
                        )
                        putString("from", "category")
                    }
                    findNavController()?.navigate(R.id.navigationAnimalDetails, bundle, null)
                } else Toast.makeText(
                    requireContext(),
                    "No Data Found",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else Toast.makeText(adapter.context, "No Data Found", Toast.LENGTH_SHORT).show()
    }
}
