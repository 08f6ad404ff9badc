/*
 * Stop action that, while the holder is bound and the position is valid, calls f and x on the
 * shared player, turns play-when-ready off, clears the item's playing flag and redraws that row.
 */
package app.favorite

import androidx.recyclerview.widget.RecyclerView
import app.common.AppGlobals

class StopPlaybackAction(
    val position: Int,
    val adapter: FavoriteAnimalAdapter,
    val holder: FavoriteViewHolder,
) : () -> Unit {
    override fun invoke() {
        if (holder.adapterPosition != RecyclerView.NO_POSITION &&
            position <= adapter.items.size - 1
        ) {
            AppGlobals.player?.f()
            AppGlobals.player?.x()
            AppGlobals.player?.setPlayWhenReady(false)
            adapter.items[position].isPlaying = false
            adapter.notifyItemChanged(position)
        }
    }
}
