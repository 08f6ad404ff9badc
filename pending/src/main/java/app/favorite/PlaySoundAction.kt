/*
 * Play click for a favorite item: it stops a sound playing on another item, checks the network,
 * shows a loading icon and requests an ad from the primary or secondary helper. The ad callback
 * starts the playback itself, while playingSound is set at once to the tapped item. Shared state
 * lives in the adapter (selectedSound, iconView, playingIndex, playingSound) and in the holder's
 * oldPosition.
 */
package app.favorite

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.ads.primary.PrimaryAdHelper
import app.ads.secondary.SecondaryAdHelper
import app.common.AppGlobals

class PlaySoundAction(
    val holder: FavoriteViewHolder,
    val position: Int,
    val adapter: FavoriteAnimalAdapter,
    val clickedHolder: FavoriteViewHolder,
) : () -> Unit {
    override fun invoke() {
        if (holder.adapterPosition != RecyclerView.NO_POSITION && position <= adapter.items.size - 1) {
            adapter.selectedSound = clickedHolder.binding.selectedIcon
            val previousPosition = clickedHolder.oldPosition
            val favList = adapter.items
            // Stop the player unless both the holder's old position and the playing index are unset or this item
            if (!((previousPosition == RecyclerView.NO_POSITION || clickedHolder.oldPosition == position) &&
                    (adapter.playingIndex == -1 || adapter.playingIndex == position))
            ) {
                AppGlobals.player?.x()
                // Example: oldPosition 3, tapped position 5 and playingIndex 3 fail the skip test,
                // so the player is stopped and, since 3 is neither unset nor 5, item 3 is cleared
                // and redrawn. With oldPosition unset, only a playingIndex pointing at another
                // item is cleared.
                if (clickedHolder.oldPosition == RecyclerView.NO_POSITION || clickedHolder.oldPosition == position) {
                    if (adapter.playingIndex != -1 && adapter.playingIndex != position) {
                        favList[adapter.playingIndex].isPlaying = false
                        adapter.notifyItemChanged(adapter.playingIndex)
                    }
                } else {
                    favList[adapter.playingIndex].isPlaying = false
                    adapter.notifyItemChanged(adapter.playingIndex)
                }
            }
            val context = adapter.context
            // The offline check comes after the old item is stopped, so a tap without network
            // still ends the current sound but shows neither the loading icon nor an ad.
            if (!FavoriteAnimalAdapter.isNetworkAvailable(context)) {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
                return
            }
            clickedHolder.binding.apply {
                adapter.iconView = imageView2
                playIcon.visibility = View.INVISIBLE
                imageView2.visibility = View.VISIBLE
            }
            if (!AppGlobals.useSecondaryAds()) {
                if (position >= 0 && position < favList.size) {
                    PrimaryAdHelper.showAd(AdStatusDownloadCallback(position, adapter, clickedHolder), context as MainActivity)
                } else {
                    Log.e("InterstitialHelper", "Invalid position: $position or favList is empty")
                }
            } else if (position >= 0 && position < favList.size) {
                SecondaryAdHelper.showAd(AdStatusDownloadHandler(position, adapter, clickedHolder), context as MainActivity)
            }
            // Set right after the ad request, before its callback has started playback.
            adapter.playingSound = favList[position]
        }
    }
}
