/*
 * Lets the user choose an animal type as the first step of adding a pet, using a list drawn from
 * the shared Constants.animalList. onCreateView builds the binding only when every required child
 * view is present, and otherwise throws. onViewCreated then empties the activity-scoped
 * AddPetViewModel, fills the adapter and wires the next, back and system-back actions. Taps come
 * back through onItemSelected, which keeps exactly one isSelected flag true in the shared list.
 * onDestroyView clears those flags again, because the list outlives this fragment.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.uiLayer.fragments

import helpers.setOnDebouncedClickListener

import fragmentactions.FragmentBackPressedCallback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import actions.SharedFragmentAction

import addpetactions.AddPetBackClickAction

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

import constants.Constants

import databinding.FragmentAddPetBinding

import petadapters.AnimalTypeAdapter

import viewmodels.AddPetViewModel

class AddPetFragment : Fragment(), AnimalTypeAdapter.OnItemSelectedListener {

    private var binding: FragmentAddPetBinding? = null
    /**
     * Index of the chosen animal; -1 means nothing is chosen, and onDestroyView sets it back to
     * that.
     */
    private var selectedIndex = -1

    /**
     * Scoped to the activity, so every fragment of the flow in that activity shares this one
     * instance and its values.
     */
    private val viewModel: AddPetViewModel by activityViewModels()

    private var backPressCallback: FragmentBackPressedCallback? = null

    /**
     * Created once per fragment instance and reused if the view is rebuilt; this fragment is its
     * selection listener.
     */
    private val adapter: AnimalTypeAdapter by lazy {
        AnimalTypeAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558555, container, false)
        // id always holds the view being checked, so the exception at the end can name whichever
        // one was missing.
        var id = 2131361951
        val recyclerView = F2.a_2.a(2131361951, view) as RecyclerView?
        if (recyclerView != null) {
            id = 2131362113
            val button = F2.a_2.a(2131362113, view) as ImageButton?
            if (button != null) {
                id = 2131362119
                val textView = F2.a_2.a(2131362119, view) as TextView?
                if (textView != null) {
                    id = 2131362284
                    // This ProgressBar and the TextViews checked below without a variable must
                    // exist but are not kept in the binding.
                    if (F2.a_2.a(2131362284, view) as ProgressBar? != null) {
                        id = 2131363259
                        if (F2.a_2.a(2131363259, view) as TextView? != null) {
                            id = 2131363278
                            val childView = F2.a_2.a(2131363278, view)
                            if (childView != null) {
                                id = 2131363376
                                if (F2.a_2.a(2131363376, view) as TextView? != null) {
                                    val root = view as ConstraintLayout
                                    binding = FragmentAddPetBinding(childView, button, textView, root, recyclerView)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup gave null, and names the resource whose id was last stored.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list is global and onItemSelected changes its flags, so they are cleared here or the
        // next visit would start with an item already selected.
        Constants.animalList.forEach { it.isSelected = false }
        selectedIndex = -1
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model outlives this view, so its fields are reset each time the view is created
        // so that a new pet starts empty.
        viewModel.apply {
            name = ""
            dob = ""
            breedType = ""
            petId = ""
            imageUri = null
        }

        binding?.rcBreeds?.adapter = adapter
        val animals = Constants.animalList
        // The list is cleared before filling so that a rebuilt view does not append a second copy
        // of every animal.
        adapter.items.clear()
        adapter.items.addAll(animals)
        adapter.notifyDataSetChanged()

        binding?.let {
            it.nextBtn.setOnDebouncedClickListener(action = SharedFragmentAction(this, 3))
            it.backBtn.setOnDebouncedClickListener(action = AddPetBackClickAction(this))
        }

        activity?.let {
            // This is registered with the view's lifecycle as owner, so it lasts as long as this
            // view, not the whole activity.
            backPressCallback = FragmentBackPressedCallback(this, 1)
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback!!)
        }

    }

    override fun onItemSelected(index: Int) {
        // Returns before changing any state if the fragment is not attached, since the tint below
        // needs a Context.
        val ctx = context ?: return
        selectedIndex = index

        // With index 2 in a list of five, only element 2 ends up true and the other four false, so
        // at most one is selected.
        Constants.animalList.forEachIndexed { i, breed ->
            breed.isSelected = (i == index)
        }
        binding?.nextBtn?.isClickable = true
        binding?.nextBtn?.backgroundTintList = o0.a_2.getColorStateList(ctx, R.color.primaryColor)

        // A full refresh is needed because both the old and the new selected rows change.
        adapter.notifyDataSetChanged()
    }

}
