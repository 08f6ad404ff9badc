/*
 * Shows a fixed add-screenshot tile at position 0, followed by the screenshot images from
 * imageUris, which Glide loads. Each bind connects the tile to AddScreenshotClickListener and each
 * remove button to an ActionClickListener that holds that row's position. Removals therefore
 * change imageUris directly and refresh the whole list. Entry 0 of imageUris fills the tile's slot
 * and is never shown as an image.
 */
package app.feedback.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback.FeedbackFragment
import com.bumptech.glide.Glide

class ScreenshotAdapter(
    val imageUris: ArrayList<Uri>,
    val activity: FragmentActivity?,
    val fragment: FeedbackFragment,
) : RecyclerView.Adapter<ScreenshotAdapter.ScreenshotViewHolder>() {

    override fun getItemCount(): Int {
        // Entry 0 counts toward the size, so an empty list shows no rows, not even the add tile.
        return imageUris.size
    }

    override fun onBindViewHolder(holder: ScreenshotViewHolder, position: Int) {
        val remove: ImageButton = holder.removeButton
        val image = holder.image

        // Holders are recycled, so an image row must reset the scale type, padding and click
        // listener that a previous add tile may have left behind.
        if (position != 0) {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            remove.isVisible = true
            holder.badge.isGone = true
            image.setPadding(0, 0, 0, 0)
            image.setOnClickListener(null)
            // getOrNull skips loading if the list has shrunk below this position.
            imageUris.getOrNull(position)?.let { imgUri ->
                Glide.with(holder.itemView).load(imgUri).listener(ImageLoadListener()).into(image)
            }
        }
        // position 0 is the button that adds new screenshots
        if (position == 0) {
            remove.isVisible = false
            image.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_brand_logo) })
            // The pixel padding keeps the logo smaller than a screenshot in the same cell.
            image.setPadding(60, 60, 60, 60)
            image.setOnClickListener(AddScreenshotClickListener(this))
        }
        // Position 0 also gets this listener, but its button is hidden and ActionClickListener
        // ignores position 0.
        remove.setOnClickListener(ActionClickListener(this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ScreenshotViewHolder(
            inflater.inflate(
                R.layout.screenshot_item_layout, parent, false
            )
        )
    }

    class ScreenshotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageFilterView = itemView.findViewById(R.id.screenshot)
        val badge = itemView.findViewById<ImageView>(R.id.screenshot_badge)
        val removeButton: ImageButton = itemView.findViewById(R.id.remove)
    }
}
