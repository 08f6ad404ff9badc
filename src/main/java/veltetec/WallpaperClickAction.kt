/*
 * Opens the full-screen image view for a sound row's wallpaper, which is the third imageUrl entry.
 * It first checks that the row is in range, its cover is drawn and it has exactly three entries.
 * It then logs an analytics event, records the row in PlaybackState.playingIndex, releases the
 * shared player and navigates, but only while the current destination is the category screen.
 */
package veltetec

import android.os.Bundle
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.billing2.RussiaTimeZoneChecker as PlaybackState
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

class WallpaperClickAction(
    private val holder: AnimalSoundsAdapter.SoundViewHolder,
    private val adapter: AnimalSoundsAdapter
) : () -> Unit {
    override fun invoke() = wallpaperClickListener(holder, adapter)

    private fun wallpaperClickListener(
        holder: AnimalSoundsAdapter.SoundViewHolder,
        adapter: AnimalSoundsAdapter
    ) {
        // Rows with other than three entries do nothing and show no message; only out-of-range or
        // undrawn rows show the toast.
        if (holder.position >= 0 && holder.position < adapter.animals.size && holder.binding.coverImage.drawable != null) {
            val adapterData = adapter.animals
            if (adapterData[holder.position].imageUrl.size == 3) {
                adapter.fragment?.apply {
                    var imageUrl =
                        RetrofitClient.mediaUrl(adapterData[holder.position].imageUrl[2])
                    val currentIndex = holder.position
                    logAnalyticsEvent("hs_wallpaper_clicked")
                    // Unless the row is the fragment's first visible position (the list rests
                    // between two cards), the path comes from the fragment's sounds at the row
                    // itself, e.g. row 3 reads sounds[3]: the list the adapter shows.
                    if (currentIndex != this.getFirstVisiblePosition()) imageUrl =
                        RetrofitClient.mediaUrl(sounds[currentIndex].imageUrl[2])
                    PlaybackState.playingIndex = currentIndex
                    findNavController()?.apply {
                        // When the destination is anything other than the category screen, the tap
                        // neither navigates nor releases the player, so a repeated tap after
                        // leaving that screen does nothing.
                        if (currentDestination?.id == R.id.categoryFragment) {
                            val bundle = Bundle().apply {
                                putInt("animalImage", 0)
                                putString("path", imageUrl)
                            }
                            // Release happens only on this path, right before navigating; every
                            // other path leaves the player as it was.
                            VelteTecFragment.player?.release()
                            findNavController()?.navigate(
                                R.id.navigationImageFullScreen,
                                bundle,
                                null
                            )
                        }
                    }
                }
            }
        } else Toast.makeText(adapter.context, "No Data Found", Toast.LENGTH_SHORT).show()
    }
}
