/*
 * Shows pet chat entries as selectable rows with a pet picture, plus caption rows for entries
 * typed chat_date. Taps and long presses go to the optional PetListListener. A non-empty
 * selectedItems puts every row into selection mode, where taps are forwarded like long presses and
 * selected rows get a different icon. Each row's picture comes from the pets entry whose id
 * matches the row's petId. items and pets are public lists with no setter here, while
 * setSelectedItems replaces the selection and redraws all rows.
 */
package adapters

import chat.ChatConversation
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.makeVisible
import app.ui.binding.CaptionBinding
import app.ui.binding.PetChatItemBinding
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import com.bumptech.glide.Glide

/**
 * listener may be null, as with the no-argument constructor; every callback goes through a safe
 * call and then does nothing.
 */
class PetListAdapter(val listener: PetListListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val itemType = 1
    val dateType = 2
    val items = ArrayList<ChatConversation>()
    /**
     * Its emptiness acts as the selection-mode flag; membership is tested with ChatConversation's
     * equals.
     */
    val selectedItems = ArrayList<ChatConversation>()
    /**
     * Searched by id for each row's image; if ids repeat, the earliest entry wins.
     */
    val pets = ArrayList<PetAiRoomDB>()

    constructor() : this(null)

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only the chat_date type is special; any other type string, including unknown ones,
            // becomes a pet row.
            items[position].type == "chat_date" -> dateType

            else -> itemType
        }
    }

    /**
     * Copies the elements rather than keeping the passed list, then rebinds every row so icons and
     * click handling follow the new selection.
     */
    fun setSelectedItems(newItems: ArrayList<ChatConversation>) {
        selectedItems.clear()
        selectedItems.addAll(newItems)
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
            itemType -> {
                val view = inflater.inflate(2131558600, parent, false)
                var missingId = 2131362123
                val select = ViewBindings.findChildViewById<View>(view, 2131362123) as ImageView?
                if (select != null) {
                    missingId = 2131362133
                    val check = ViewBindings.findChildViewById<View>(view, 2131362133) as ImageView?
                    if (check != null) {
                        missingId = 2131362209
                        if ((ViewBindings.findChildViewById<View>(view, 2131362209) as ConstraintLayout?) != null) {
                            missingId = 2131362538
                            val imageFilter = ViewBindings.findChildViewById<View>(view, 2131362538) as ImageFilterView?
                            if (imageFilter != null) {
                                missingId = 2131363245
                                val helloText = ViewBindings.findChildViewById<View>(view, 2131363245) as TextView?
                                if (helloText != null) {
                                    val binding = PetChatItemBinding(
                                        view as ConstraintLayout,
                                        select,
                                        check,
                                        imageFilter,
                                        helloText
                                    )
                                    return PetViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            dateType -> {
                val view = inflater.inflate(2131558588, parent, false)
                val captionText = ViewBindings.findChildViewById<View>(view, 2131363246) as TextView?
                if (captionText == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363246))
                }
                val binding = CaptionBinding(view as ConstraintLayout, captionText)
                DateViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == itemType) {
            (holder as PetViewHolder).apply {
                val context = binding.root.context
                binding.helloText.text = items[position].message
                // Both icons' visibility is set on every bind because holders are reused between
                // rows: in selection mode the select icon shows its unselected image and the check
                // icon is hidden, otherwise only the check icon shows.
                if (selectedItems.isNotEmpty()) {
                    binding.select.makeVisible()
                    binding.check.visibility = View.GONE
                    binding.select.setImageResource(2131231713)
                } else {
                    binding.select.visibility = View.GONE
                    binding.check.makeVisible()
                }
                if (selectedItems.contains(items[position])) {
                    binding.select.setImageResource(2131231301)
                }
                // In selection mode a tap is forwarded as onItemLongClick, the same call a long
                // press makes; otherwise onItemClick receives the entry's petId, not its position.
                binding.root.setOnClickListener(DebouncedClickListener(null, 600L, "") {
                    if (selectedItems.isNotEmpty()) {
                        listener?.onItemLongClick(items[position])
                    } else {
                        listener?.onItemClick(items[position].petId)
                    }
                })
                // The icons switch here at once, before the listener reacts; returning true
                // consumes the press so no tap follows it.
                binding.root.setOnLongClickListener {
                    binding.check.visibility = View.GONE
                    binding.select.makeVisible()
                    listener?.onItemLongClick(items[position])
                    true
                }
                // Linear search for the first pet with this row's petId; with no match petAiRoomDB
                // stays null and Glide is given a null model.
                var petAiRoomDB: PetAiRoomDB? = null
                for (item in pets) {
                    if (item.id == items[position].petId) {
                        petAiRoomDB = item
                        break
                    }
                }
                Log.i("checkingImageOFPet", "bindData:$petAiRoomDB ")
                Glide.with(context).load(petAiRoomDB?.animalImage)
                    .into(binding.imageFilter)
            }
        } else if (viewType == dateType) {
            (holder as DateViewHolder).let {
                // Caption rows show the entry's message text as it is; no date formatting happens
                // here.
                it.binding.captionText.text = items[position].message
            }
        }
    }

    inner class PetViewHolder(val binding: PetChatItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    inner class DateViewHolder(val binding: CaptionBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * onItemClick receives a pet id, while onItemLongClick receives the whole entry.
     */
    interface PetListListener {
        fun onItemClick(id: Int)
        fun onItemLongClick(item: ChatConversation)
    }
}
