/*
 * Ad status callback: for every status except on_impression it starts playback of the item at the
 * stored position, with that item's sound path and the holder's animation view, and only logs a
 * null or empty path.
 */
package app.favorite

import android.util.Log

class AdStatusDownloadCallback(
    val position: Int,
    val adapter: FavoriteAnimalAdapter,
    val holder: FavoriteViewHolder,
) : (String) -> Unit {
    override fun invoke(status: String) {
        if (status != "on_impression") {
            val sound = adapter.items[position]
            if (!sound.soundUrl.isNullOrEmpty()) {
                FavoriteAnimalAdapter.startPlayback(adapter, position, "https://media.example${sound.soundUrl}", holder.binding.animationView)
            } else {
                Log.e("InterstitialHelper", "Sound URL is null or empty at position: $position")
            }
        }
    }
}
