/*
 * Invoked with an ad status string; any status other than on_impression reads the item at the
 * stored position and hands its sound path to startPlayback, or logs an error when that path is
 * null or empty.
 */
package app.favorite

import android.util.Log

class AdStatusDownloadHandler(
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
