/*
 * Shows sound license entries in a RecyclerView. onCreateViewHolder inflates the row layout and
 * binds its five required text views into a LicenseItemBinding, failing at once if one is absent;
 * onBindViewHolder fills them from the LicenseModel at that position in items. items is a public
 * mutable list filled by callers, and the adapter never notifies itself of changes, so callers
 * must do so after editing it.
 */
package license.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LicenseItemBinding

class LicenseAdapter : RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder>() {

    val items = ArrayList<LicenseModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches row views itself; the returned root
        // is later cast to ConstraintLayout.
        val view = inflater.inflate(2131558595, parent, false)
        // Each required child is looked up in turn; the first missing id is reported
        var missingId = 2131363241
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363241) as TextView?
        if (titleText != null) {
            missingId = 2131363244
            val channelNameText = ViewBindings.findChildViewById<TextView>(view, 2131363244) as TextView?
            if (channelNameText != null) {
                missingId = 2131363251
                val licenseTypeText = ViewBindings.findChildViewById<TextView>(view, 2131363251) as TextView?
                if (licenseTypeText != null) {
                    missingId = 2131363252
                    val licenseUrlText = ViewBindings.findChildViewById<TextView>(view, 2131363252) as TextView?
                    if (licenseUrlText != null) {
                        missingId = 2131363270
                        val soundUrlText = ViewBindings.findChildViewById<TextView>(view, 2131363270) as TextView?
                        if (soundUrlText != null) {
                            val binding = LicenseItemBinding(
                                view as ConstraintLayout,
                                titleText,
                                channelNameText,
                                licenseTypeText,
                                licenseUrlText,
                                soundUrlText
                            )
                            return LicenseViewHolder(binding)
                        }
                    }
                }
            }
        }
        // missingId is set before each lookup, so it names the view that failed; getResourceName
        // turns that id into a readable name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        holder.binding.apply {

            val item = items[position]

            // The title appends a fixed suffix, so an animal name of Owl shows as "Owl Sounds"; a
            // null channel name on the next line leaves that field empty.
            titleText.text = "${item.animalName} Sounds"
            channelNameText.text = item.animalChannelName
            soundUrlText.text = item.animalSoundUrl
            licenseUrlText.text = item.soundLicenseUrl
            licenseTypeText.text = item.soundLicenseType
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class LicenseViewHolder(val binding: LicenseItemBinding) : RecyclerView.ViewHolder(binding.root)
}
