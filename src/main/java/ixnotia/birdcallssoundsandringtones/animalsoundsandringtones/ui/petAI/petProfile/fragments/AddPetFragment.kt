/*
 * The first step of adding a pet, which lists the animal types from the shared AppConfig.animals
 * and lets the user pick one. A tap marks only that animal as selected, stores its index and
 * enables the textView with the app button tint. The textView click, the close button and back
 * presses are handled by PetTypeClickAction, CloseClickAction and AddPetBackCallback, which all
 * get this fragment. Because AppConfig.animals outlives the fragment, destroying the view clears
 * every selection flag and resets the index.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColorStateList
import androidx.fragment.app.Fragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.config.AppConfig
import app.ui.adapter.ThemeItemAdapter
import app.ui.adlayout.setClickListener
import app.ui.binding.RecyclerPanelBinding
import actions.AddPetBackCallback
import actions.CloseClickAction
import actions.PetTypeClickAction

@Suppress("DEPRECATION")
class AddPetFragment : Fragment(), ThemeItemAdapter.OnItemClickListener {
    /**
     * -1 means no type has been picked yet. onDestroyView sets it back to -1.
     */
    internal var selectedIndex: Int = -1
    private lateinit var binding: RecyclerPanelBinding
    private fun getBinding(): RecyclerPanelBinding = binding
    private val adapter by lazy { ThemeItemAdapter(this) }
    private lateinit var backPressedCallback: AddPetBackCallback

    override fun onItemClick(position: Int) {
        selectedIndex = position
    // Exactly one flag is left true. Tapping position 2 in five animals sets index 2 to true and
    // indices 0, 1, 3 and 4 to false.
    for(i in AppConfig.animals.indices){
            AppConfig.animals[i].isSelected = i == position
    }
        val data = getBinding()

        // The textView is made clickable and tinted only once a type has been chosen.
        data.textView.isClickable=true
        data.textView.backgroundTintList = context?.let { getColorStateList(it, R.color.app_button_color) }




        // A full refresh, since two rows may have changed: the one that was selected before and
        // the new one.
        adapter.notifyDataSetChanged()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        RecyclerPanelBinding.inflate(inflater, container, false).apply {
            binding = this
        }
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, the shared list would still show the last pick when the screen opens
        // again.
        for (i in AppConfig.animals.indices) {
            AppConfig.animals[i].isSelected = false
        }
        selectedIndex = -1
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        getBinding().recyclerView.adapter=adapter

        // The list is cleared first so that a second onViewCreated on the same fragment, with the
        // same lazy adapter, does not add the animals twice. addAll copies references, so the
        // isSelected flags set in onItemClick show up in these items.
        val items = adapter.items
        items.clear()
        items.addAll(AppConfig.animals)
        adapter.notifyDataSetChanged()

        getBinding().textView.setClickListener(action = PetTypeClickAction(this@AddPetFragment))

        getBinding().closeButton.setClickListener(action = CloseClickAction(this@AddPetFragment))
        // If no activity is attached, no back callback is created and backPressedCallback stays
        // uninitialised.
        activity?.let {
            backPressedCallback = AddPetBackCallback(this@AddPetFragment)
            // The callback is registered with this view as its lifecycle owner.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )

        }


    }
}
