/*
 * Binds pet records to profile cards in two modes chosen by the filter string. With
 * "bottomSheetAll", the card's image button shows a tick for the selected pet or a menu icon, and
 * taps go to ActionClickListener. With any other filter, it shows a frame icon on a rounded,
 * padded card and reports taps through PetClickListener to onPetSelected. Both modes show breed
 * and date of birth as the title, the name as the subtitle, and the pet photo or a placeholder.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import app.config.AppConfig
import app.feedback.ui.ActionClickListener
import app.ui.binding.ProfileCardBinding
import com.bumptech.glide.Glide

class PetAdapter(
    val filter: String,
    val listener: PetSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface PetSelectionListener {
        fun onPetSelected(pet: PetAiRoomDB)
        fun onPetEdit(pet: PetAiRoomDB)
    }

    /**
     * Filled by the owner. Every bind reads the record at its position from here.
     */
    val pets = ArrayList<PetAiRoomDB>()
    inner class PetViewHolder(val binding: ProfileCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PetViewHolder(
            ProfileCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PetViewHolder
        val context = viewHolder.binding.contentLayout.context
        viewHolder.binding.apply {
            // Only the exact string "bottomSheetAll" selects the first mode. Any other value falls
            // to the else branch.
            val isVisible = filter == "bottomSheetAll"
            if (isVisible) {
                // The pet's id, not its position, is compared with AppConfig.selectedPetId. A
                // value of -1 means no pet is selected, so no tick is shown.
                if (AppConfig.selectedPetId != -1 && AppConfig.selectedPetId == pets[position].id) {
                    imageView.setImageResource(R.drawable.ic_tick)
                } else {
                    imageView.setImageResource(R.drawable.ic_verticalmenu)
                }
                imageView.setOnClickListener(ActionClickListener(this@PetAdapter, position, 1))
            } else {
                imageView.setImageResource(R.drawable.frame)
                contentLayout.setBackgroundResource(R.drawable.bg_rounded_rect)
                // Only the left and right padding change to the dimension value. Top and bottom
                // are read back so they stay as laid out.
                val dp =
                    context.resources.getDimensionPixelSize(R.dimen.pet_content_padding_horizontal)
                val topPadding = contentLayout.paddingTop
                val bottomPadding = contentLayout.paddingBottom
                contentLayout.setPadding(dp, topPadding, dp, bottomPadding)
                imageView.setOnClickListener(PetClickListener(this@PetAdapter,position))
            }
            val details =
                "${pets[position].animalBreed} - ${pets[position].animalDOB}"
            titleText.text = details
            val petName = pets[position].animalName
            subtitleText.text = petName
            val image = pets[position].animalImage
            val imageFilter = imageFilter
            // Both a real null and the literal text "null" count as no photo and show the
            // placeholder. Any other value is passed to Glide as the load source.
            if (image == null || pets[position].animalImage == "null") {
                imageFilter.setImageResource(R.drawable.placeholder)
            } else {
                Glide.with(context).load(pets[position].animalImage).into(imageFilter)
            }
        }
    }

    override fun getItemCount(): Int {
        return pets.size
    }
}
