/*
 * Renders a list of ChatConversation entries in a RecyclerView as one of five row kinds: reply
 * text, image row, loading animation, empty placeholder or date separator. getItemViewType picks
 * the kind from each entry's type string and isResponse flag, and onCreateViewHolder inflates the
 * matching layout and checks its child views. onBindViewHolder then casts the holder by its
 * itemViewType and fills it from the same items list at that position. Callers replace the whole
 * list with setItems, and imageUrl is shared by every image row. Times are epoch milliseconds,
 * formatted in the device's default zone and locale.
 */
package adapters

import chat.ChatConversation
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.ui.binding.AnimatedLogoBinding
import app.ui.binding.ChatTextItemBinding
import app.ui.binding.ImageTextPairBinding
import app.ui.binding.SeparatorBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder, so the five values must stay distinct.
     */
    val textType = 1
    val imageType = 2
    val loadingType = 3
    val emptyType = 4
    val dateType = 5
    /**
     * Backing list read by position in every adapter callback; setItems is the method here that
     * changes it and then notifies the RecyclerView.
     */
    val items = ArrayList<ChatConversation>()
    /**
     * A single URL that Glide loads into every image row, so all image rows show the same picture.
     */
    var imageUrl: String? = null
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val messageType = items[position].type
        // The order of checks matters: a chat_date entry becomes a date row whatever its
        // isResponse value. A response in request_loading shows the animation only when its
        // message equals the empty string; a null message or any text, say "Hi", falls through to
        // emptyType, as does every other pairing of type and flag.
        return when {
            messageType == "chat_date" -> dateType
            item.isResponse && messageType == "request_success" ->
                textType

            item.isResponse && messageType == "request_loading" && item.message == "" -> {
                Log.i("checkingDoctorApiResponse", "getItemViewType")
                loadingType
            }
            !item.isResponse && messageType == "request_success" -> imageType

            else -> emptyType
        }
    }

    /**
     * Replaces all entries with the elements of newItems and redraws every row, since
     * notifyDataSetChanged gives the RecyclerView no per-item changes.
     */
    fun setItems(newItems: List<ChatConversation>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // Each required child view is looked up in turn; the first missing one is reported.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            textType -> {
                val view = inflater.inflate(2131558605, parent, false)
                // missingId is set to each id just before its lookup, so when a lookup returns
                // null the throw below reports that exact view.
                var missingId = 2131362102
                val copy = ViewBindings.findChildViewById<View>(view, 2131362102) as ImageView?
                if (copy != null) {
                    missingId = 2131362154
                    val share = ViewBindings.findChildViewById<View>(view, 2131362154) as ImageView?
                    if (share != null) {
                        missingId = 2131362201
                        // This child and the next are only checked for presence; the binding does
                        // not keep them.
                        if ((ViewBindings.findChildViewById<View>(view, 2131362201) as ConstraintLayout?) != null) {
                            missingId = 2131362538
                            if ((ViewBindings.findChildViewById<View>(view, 2131362538) as ImageFilterView?) != null) {
                                missingId = 2131363278
                                val timestamp = ViewBindings.findChildViewById<View>(view, 2131363278) as TextView?
                                if (timestamp != null) {
                                    missingId = 2131363279
                                    val helloText = ViewBindings.findChildViewById<View>(view, 2131363279) as TextView?
                                    if (helloText != null) {
                                        val binding = ChatTextItemBinding(
                                            view as ConstraintLayout,
                                            copy,
                                            share,
                                            timestamp,
                                            helloText
                                        )
                                        return TextViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup in the chain above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            imageType -> {
                val view = inflater.inflate(2131558593, parent, false)
                var missingId = 2131362200
                if ((ViewBindings.findChildViewById<View>(view, 2131362200) as ConstraintLayout?) != null) {
                    missingId = 2131362538
                    val imageFilter = ViewBindings.findChildViewById<View>(view, 2131362538) as ImageFilterView?
                    if (imageFilter != null) {
                        missingId = 2131363249
                        val primaryText = ViewBindings.findChildViewById<View>(view, 2131363249) as TextView?
                        if (primaryText != null) {
                            missingId = 2131363278
                            val secondaryText = ViewBindings.findChildViewById<View>(view, 2131363278) as TextView?
                            if (secondaryText != null) {
                                val binding = ImageTextPairBinding(
                                    view as ConstraintLayout,
                                    imageFilter,
                                    primaryText,
                                    secondaryText
                                )
                                return ImageViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            loadingType -> {
                // Only one child is required here, so its id is used directly in the message; the
                // holder is the value of this when branch rather than an early return.
                val view = inflater.inflate(2131558596, parent, false)
                val animationView = ViewBindings.findChildViewById<View>(view, 2131362533) as LottieAnimationView?
                if (animationView == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362533))
                }
                val binding = AnimatedLogoBinding(view as ConstraintLayout, animationView)
                LoadingViewHolder(binding)
            }
            emptyType -> {
                // The four lookups only verify the layout; EmptyViewHolder keeps just the root
                // view and nothing is bound to it later.
                val view = inflater.inflate(2131558590, parent, false)
                var missingId = 2131362201
                if ((ViewBindings.findChildViewById<View>(view, 2131362201) as ConstraintLayout?) != null) {
                    missingId = 2131362538
                    if ((ViewBindings.findChildViewById<View>(view, 2131362538) as ImageFilterView?) != null) {
                        missingId = 2131363278
                        if ((ViewBindings.findChildViewById<View>(view, 2131363278) as TextView?) != null) {
                            missingId = 2131363279
                            if ((ViewBindings.findChildViewById<View>(view, 2131363279) as TextView?) != null) {
                                return EmptyViewHolder(view as ConstraintLayout)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            dateType -> {
                val view = inflater.inflate(2131558589, parent, false)
                var missingId = 2131363246
                val titleText = ViewBindings.findChildViewById<View>(view, 2131363246) as TextView?
                if (titleText != null) {
                    missingId = 2131363308
                    // The separator is looked up without a cast, so any View type satisfies it.
                    val separator = ViewBindings.findChildViewById<View>(view, 2131363308)
                    if (separator != null) {
                        val binding = SeparatorBinding(view as ConstraintLayout, titleText, separator)
                        return DateViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Any code other than the five view types, for example 0, is rejected.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the code getItemViewType gave when this holder was created, so each cast
        // below matches the holder that onCreateViewHolder built for it.
        val viewType = holder.itemViewType
        if (viewType == textType) {
            (holder as TextViewHolder).apply {
                val context = binding.root.context
                val message = items[position].message
                // The entry's time is epoch milliseconds and is shown as a clock time by
                // formatTime.
                val conversationId = items[position].time
                binding.helloText.text = message
                binding.timestamp.text = formatTime(conversationId)
                // Both listeners read items[position] again when tapped, using the position
                // captured at bind time; a null message makes the tap do nothing.
                binding.copy.setClickListener {
                    items[position].message?.let { message ->
                        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                        val clip = ClipData.newPlainText("arbitrary label", message)
                        // getSystemService may return null, in which case the safe call skips the
                        // copy.
                        clipboard?.setPrimaryClip(clip)
                    }
                }

                binding.share.setClickListener {
                    items[position].message?.let { message ->
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, message)
                        }
                        // Wrapping the intent in a chooser makes the system show the app picker
                        // each time.
                        context.startActivity(Intent.createChooser(shareIntent, "Share via"))
                    }
                }
            }
        } else if (viewType == imageType) {
            (holder as ImageViewHolder).apply {
                val context = binding.imageFilter.context
                val message = items[position].message
                val time = items[position].time
                binding.primaryText.text = message
                binding.secondaryText.text = formatTime(time)
                // Every image row loads the shared imageUrl, whatever the entry holds.
                Glide.with(context).load(imageUrl)
                    .into(binding.imageFilter)
            }
        } else if (viewType == loadingType) {
            Log.i("checkingDoctorApiResponse", "onBindViewHolder: ITEM_LOADING_LAYOUT")
            (holder as LoadingViewHolder).let {
                Log.i("checkingDoctorApiResponse", "LoadingViewHolder")
                it.binding.animationView.makeVisible()
            }
        } else if (viewType == emptyType) {
            // Empty rows carry no data; the cast only asserts the holder kind.
            holder as EmptyViewHolder
        } else if (viewType == dateType) {
            holder as DateViewHolder
            holder.let {
                // Date rows show the entry's time as a calendar date instead of any message text.
                val formattedDate = getFormattedDate(items[position].time)
                it.binding.titleText.text = formattedDate
            }
        }
    }

    /**
     * Both branches use the pattern dd MMMM, yyyy with the default locale and system zone;
     * java.time needs API 26 (O), so older devices fall back to SimpleDateFormat. Example: 0 ms
     * with a UTC zone and English locale gives "01 January, 1970".
     */
    private fun getFormattedDate(milliseconds: Long): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("dd MMMM, yyyy", Locale.getDefault())
            val localDate = Instant.ofEpochMilli(milliseconds)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            localDate.format(formatter)
        } else {
            val formatter = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
            val date = Date(milliseconds)
            formatter.format(date)
        }
    }

    /**
     * Same split as getFormattedDate but with a 12-hour clock and AM/PM marker: 47,100,000 ms is
     * 13:05 UTC, shown as "01:05 PM" with a UTC zone and English locale.
     */
    private fun formatTime(milliseconds: Long): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault())
            val localTime = Instant.ofEpochMilli(milliseconds)
                .atZone(ZoneId.systemDefault())
                .toLocalTime()
            localTime.format(formatter)
        } else {
            val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val date = Date(milliseconds)
            formatter.format(date)
        }
    }

    /**
     * Holders keep their binding so onBindViewHolder reaches the child views without looking them
     * up again.
     */
    inner class TextViewHolder(val binding: ChatTextItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ImageViewHolder(val binding: ImageTextPairBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class LoadingViewHolder(val binding: AnimatedLogoBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    inner class DateViewHolder(val binding: SeparatorBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
