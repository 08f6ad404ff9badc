/*
 * Lists the saved pets through PetListAdapter and handles its listener callbacks. Loading starts
 * in a coroutine on the IO dispatcher through observePets. Selecting a pet copies its fields into
 * the activity-scoped PetViewModel and then moves to the pet sounds screen. Other buttons pop
 * back, turn on the adapter's delete mode, or start the add flow. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.uiLayer.fragments

import extensions.findNavControllerSafe
import extensions.singleClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import adapter.PetListAdapter
import callbacks.MyPetsBackCallback
import viewmodel.PetViewModel
import databinding.MyPetsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyPetsFragment : Fragment(), PetListAdapter.Listener {

    private var binding: MyPetsBinding? = null
    /**
     * Created once per fragment instance, so the same adapter is set on the new list each time the
     * view is rebuilt.
     */
    private val petListAdapter by lazy { PetListAdapter("myPetsFragment", listener = this@MyPetsFragment) }
    val petViewModel: PetViewModel by activityViewModels()
    private val animalViewModel: AnimalViewModel by activityViewModels()

    private var onBackPressedCallback: MyPetsBackCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment.
        binding = MyPetsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            petList.adapter = petListAdapter
        }

        binding?.apply {
            // Loads the saved pets off the main thread
            lifecycleScope.launch(Dispatchers.IO) {
                observePets()
            }
        }

        binding?.apply {

            backButton.singleClick {
                parentFragmentManager.popBackStack()
            }

            refreshButton.singleClick {
                // Only ever set to true here; this fragment has no step that turns delete mode
                // off.
                petListAdapter.deleteMode = true
            }

            addPetButton.singleClick {
                navigateToAdd()
            }
        }

        activity?.let { hostActivity ->
            onBackPressedCallback = MyPetsBackCallback(this@MyPetsFragment).also {
                hostActivity.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    it
                )
            }
        }
    }

    override fun onPetLongPressed(petAnimal: PetAiRoomDB) {
    }

    override fun onPetSelected(petAnimal: PetAiRoomDB) {
        // All six fields are written before navigating, because the next screen reads the chosen
        // pet from this shared model rather than from arguments.
        petViewModel.petId = petAnimal.id
        petViewModel.animalType = petAnimal.animalType
        petViewModel.animalName = petAnimal.animalName
        petViewModel.animalBreed = petAnimal.animalBreed
        petViewModel.animalDob = petAnimal.animalDOB
        petViewModel.animalImage = petAnimal.animalImage

        // Navigate only while this fragment is still the current destination
        if (findNavControllerSafe()?.currentDestination?.id == R.id.myPetsFragment) {
            // The action starts from myPetsFragment, so a second quick tap after the destination
            // has changed would fail without the check above.
            findNavControllerSafe()?.navigate(
                R.id.action_myPetsFragment_to_myPetSoundsFragment, null, null
            )
        }
    }

}
