/*
 * Click action that opens the detail pager for a favorite item. It goes ahead only when the holder
 * is still bound, the position lies inside the list and the image has loaded; otherwise it shows a
 * toast. With a fragment attached, it logs a click event and navigates with the position and the
 * Favorite type and category in a bundle, while a null fragment ends it silently.
 */
package app.favorite

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.util.EventLogger
import app.util.FragmentNav

class OpenFavoriteDetailAction(
    val holder: FavoriteViewHolder,
    val position: Int,
    val adapter: FavoriteAnimalAdapter,
    val clickedHolder: FavoriteViewHolder,
) : () -> Unit {
    override fun invoke() {
        if (holder.adapterPosition != RecyclerView.NO_POSITION &&
            position < adapter.items.size &&
            clickedHolder.binding.imageView.drawable != null
        ) {
            adapter.fragment?.let { fragment ->
                EventLogger.logEvent(fragment, "favorite_fragment_item_click")
                val bundle = Bundle().apply {
                    putInt("position", position)
                    putString("type", "Favorite")
                    putBoolean("fromHome", false)
                    putString("category", "Favorite")
                }
                FragmentNav.navControllerOf(fragment)?.let {
                    // Navigation runs only while the current destination is installedFragment;
                    // from any other destination the click does nothing.
                    if (it.currentDestination?.id == R.id.installedFragment) {
                        FragmentNav.navControllerOf(fragment)?.navigate(R.id.viewPagerFragment, bundle, null)
                    }
                }
            }
        } else {
            Toast.makeText(adapter.context, "Data not Found", Toast.LENGTH_SHORT).show()
        }
    }
}
