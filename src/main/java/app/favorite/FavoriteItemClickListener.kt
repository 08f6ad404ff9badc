/*
 * Unfavorite click: if the holder is bound and the position is valid, it pauses the shared player
 * and removes the sound by name on the IO dispatcher inside the fragment's lifecycle scope.
 */
package app.favorite

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favRingtones.ui.FavoriteFragment
import app.billing2.RussiaTimeZoneChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteItemClickListener(
    val position: Int,
    val adapter: FavoriteAdapter,
    val holder: FavoriteViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (holder.adapterPosition != RecyclerView.NO_POSITION && position <=
            adapter.items.size - 1
        ) {
            RussiaTimeZoneChecker.sharedPlayer?.pause()
            val fragment: FavoriteFragment = adapter.fragment ?: return
            // Only the last dot and what follows are dropped: "owl.call.mp3" gives "owl.call", and
            // a name without a dot is kept whole.
            val soundName = adapter.items[position].name.substringBeforeLast(".")
            // A missing fragment or activity ends the click without removing anything.
            val activity = fragment.activity ?: return
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                fragment.removeFavoriteAndRefresh(soundName, activity)
            }
        }
    }
}
