/*
 * Shows pets in a RecyclerView and sends the user either to adding a pet or to editing the chosen
 * one. onCreateView fills the binding, or throws on a missing view. onViewCreated attaches the
 * adapter, which is built lazily. It then fetches pets through the shared AnimalViewModel on the
 * IO dispatcher and passes them to PetListUpdater on the main thread. The fragment is also the
 * adapter's PetSelectionListener. onPetSelected packs the chosen pet into a Bundle whose keys
 * UpdatePetFragment reads back.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.ui.adapter.PetAdapter
import app.ui.adlayout.findNavController
import app.ui.adlayout.setClickListener
import app.ui.binding.ToolbarListBinding
import petprofile.actions.PetListUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBindings

/**
 * This fragment is passed to its own PetAdapter as the PetSelectionListener, so selections come
 * back to onPetSelected and onPetEdit below.
 */
class MyPetsFragment : Fragment(), PetAdapter.PetSelectionListener {
    lateinit var binding: ToolbarListBinding
    /**
     * Built on first access in onViewCreated. It belongs to the fragment rather than to its view,
     * so a recreated view gets the same adapter instance back.
     */
    internal val adapter by lazy {
        PetAdapter("myPetsFragment",  this)
    }
    internal val viewModel: AnimalViewModel by activityViewModels()
    var backCallback: OnBackPressedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_pets, container, false)
        // Looks up every required child view; missingId names the one that was not found.
        var missingId = 2131362087
        // Uses the same lookup chain as the other fragments in this package. The first TextView,
        // the ImageView and the TextView after the list are only checked. The binding keeps the
        // root and four children.
        if ((ViewBindings.findChildViewById<View>(view, 2131362087) as TextView?) != null) {
            missingId = 2131362095
            val closeButton = ViewBindings.findChildViewById<View>(view, 2131362095) as ImageButton?
            if (closeButton != null) {
                missingId = 2131362167
                val contentLayout = ViewBindings.findChildViewById<View>(view, 2131362167) as ConstraintLayout?
                if (contentLayout != null) {
                    missingId = 2131362472
                    if ((ViewBindings.findChildViewById<View>(view, 2131362472) as ImageView?) != null) {
                        missingId = 2131362929
                        val list = ViewBindings.findChildViewById<View>(view, 2131362929) as RecyclerView?
                        if (list != null) {
                            missingId = 2131363153
                            if ((ViewBindings.findChildViewById<View>(view, 2131363153) as TextView?) != null) {
                                missingId = 2131363175
                                val dividerView = ViewBindings.findChildViewById<View>(view, 2131363175)
                                if (dividerView != null) {
                                    binding = ToolbarListBinding(
                                        view as ConstraintLayout,
                                        closeButton,
                                        contentLayout,
                                        list,
                                        dividerView
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, a layout without the RecyclerView
        // fails while missingId still holds the value set just before the list lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the coroutine starts, so the RecyclerView already has it
        // when the fetched pets arrive.
        binding.list.adapter = adapter
        // getPets runs on the IO dispatcher, and the list is handed to the adapter on Main, because
        // views may only be touched from the main thread. The coroutine is cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            val pets = viewModel.getPets()
            withContext(Dispatchers.Main) {
                // this@MyPetsFragment is needed because inside withContext the plain "this" is the
                // CoroutineScope, not the fragment.
                PetListUpdater(pets, this@MyPetsFragment).update()
            }
        }
        binding.closeButton.setClickListener { findNavController()?.navigateUp() }
        // This navigates by the destination ID addPetStep2Fragment rather than through an action.
        binding.contentLayout.setClickListener { findNavController()?.navigate(R.id.addPetStep2Fragment) }
        activity?.let {
            // Enabled from creation and tied to the view's lifecycle. Each system back press
            // becomes navigateUp, the same as the close button.
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController()?.navigateUp()
                }
            }
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback as OnBackPressedCallback)
        }
    }

    /**
     * The keys must match the ones UpdatePetFragment reads: petType, petName, petDOB, petBreed and
     * petImage as strings, and petId as an Int. If a key is renamed on only one side, the other
     * side reads its default.
     */
    override fun onPetSelected(petAnimal: PetAiRoomDB) {

        val bundle = Bundle()
        bundle.putString("petType", petAnimal.animalType)
        bundle.putString("petName", petAnimal.animalName)
        bundle.putString("petDOB", petAnimal.animalDOB)
        bundle.putString("petBreed", petAnimal.animalBreed)
        // A null image is stored as null. UpdatePetFragment treats that and the text "null" alike
        // and shows its placeholder.
        bundle.putString("petImage", petAnimal.animalImage)
        bundle.putInt("petId", petAnimal.id)
        // The action is defined on myPetsFragment, and Navigation throws when asked to follow an
        // action the current destination lacks. Checking first turns a selection that arrives
        // after navigation has already moved on into a no-op.
        if (findNavController()?.currentDestination?.id == R.id.myPetsFragment){
            findNavController()?.navigate(R.id.action_myPetsFragment_to_updatePetFragment, bundle)
        }

    }

    override fun onPetEdit(petAnimal: PetAiRoomDB) {

    }
}
