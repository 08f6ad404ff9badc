/*
 * Shows past detections in a RecyclerView. submit replaces the whole list and redraws every row.
 * Each bound row formats the detection time in the device's zone, loads the first picture through
 * Glide and reports the detection id when clicked.
 */
package detectionadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adlayout.setClickListener
import com.bumptech.glide.Glide
import formatting.dateFormatter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.DetectedClasses
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import java.time.Instant
import java.time.ZoneId

/** Past detections: picture, animal name and date; a row hands its id to [listener]. */
class AnimalHistoryAdapter(private val listener: OnAnimalClickListener) : RecyclerView.Adapter<AnimalHistoryAdapter.Holder>() {
    interface OnAnimalClickListener {
        fun onAnimalClick(animalId: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.historyImage)
        val name: TextView = view.findViewById(R.id.historyName)
        val date: TextView = view.findViewById(R.id.historyDate)
    }

    /**
     * The adapter's own list, which submit refills. Later changes to the caller's list show only
     * after the next submit.
     */
    private val items = ArrayList<DetectedClasses>()

    fun submit(list: List<DetectedClasses>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_detection_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.animalName
        // date is read as epoch milliseconds. A null date becomes 0, so the row shows the epoch
        // start in the system zone instead of failing.
        holder.date.text = Instant.ofEpochMilli(item.date ?: 0).atZone(ZoneId.systemDefault()).format(dateFormatter())
        // A detection with no images passes a null model to Glide instead of skipping the load.
        Glide.with(holder.image).load(item.images.firstOrNull()?.let { RetrofitClient.mediaUrl(it) }).into(holder.image)
        // The lambda captures this row's item, so a recycled holder reports the id of its latest
        // binding.
        holder.itemView.setClickListener { listener.onAnimalClick(item.detectionId) }
    }
}
