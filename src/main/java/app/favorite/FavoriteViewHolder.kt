package app.favorite

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageGroupBinding

/** Row of a favourites page; FavoriteAdapter attaches the row's binding right after creating it. */
class FavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ImageGroupBinding
}
