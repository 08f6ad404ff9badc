/*
 * Lists the names in FavCategoriesFragment.favCategories, reading the shared list afresh on each
 * count and bind. The adapter keeps no copy, so it needs a notify call after that list changes.
 */
package favcategories

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.fav_category.FavCategoriesFragment

/** The favourite categories (FavCategoriesFragment.favCategories), one name a row. */
class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    class CategoryViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun getItemCount(): Int = FavCategoriesFragment.favCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.name.text = FavCategoriesFragment.favCategories[position]
    }
}
