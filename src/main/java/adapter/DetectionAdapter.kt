/*
 * Keeps its own copy of the path list and builds each cell in code as a plain ImageView. Glide
 * loads each path after RetrofitClient.mediaUrl turns it into a full URL.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

/** Pictures of the detected animal on the detection screen (server-relative image paths). */
class DetectionAdapter : RecyclerView.Adapter<DetectionAdapter.ImageHolder>() {
    /**
     * Items of any type are accepted; only their toString() is used, as the image path.
     */
    private val items = ArrayList<Any>()

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        // The whole list is replaced, so every visible cell rebinds.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageHolder(ImageView(parent.context).apply {
        // The height is 110 dp in pixels, e.g. 110 × density 2.0 = 220 px; the width fills the
        // list.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (110 * resources.displayMetrics.density).toInt())
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        Glide.with(holder.image).load(RetrofitClient.mediaUrl(items[position].toString())).into(holder.image)
    }
}
