/*
 * Shows the third step of adding a pet: a photo preview and a title built around the pet's name,
 * both read from the activity-scoped PetViewModel. Next and skip both go through skipClick,
 * differing only in the flag. Back pops the fragment back stack, and a back-press callback is
 * registered again each time the view is created. The binding is valid only between onCreateView
 * and onDestroyView.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.uiLayer.fragments

import extensions.singleClick
import logging.debugLog
import callbacks.AddPetStep3BackCallback
import viewmodel.PetViewModel
import databinding.AddPetStep3ImageBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import com.bumptech.glide.Glide

class AddPetStep3ImageFragment : Fragment() {

    /**
     * Nullable so onDestroyView can drop the view tree; read it through ?. outside onCreateView.
     */
    private var binding: AddPetStep3ImageBinding? = null
    private val animalViewModel: AnimalViewModel by activityViewModels()
    /**
     * Scoped to the activity, so it holds the values MyPetsFragment copies in when a pet is
     * selected.
     */
    val petViewModel: PetViewModel by activityViewModels()

    /**
     * Kept as a field, but a new callback replaces it on each onViewCreated.
     */
    private var onBackPressedCallback: AddPetStep3BackCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddPetStep3ImageBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The image is loaded only when one is stored; otherwise the photo view keeps its layout
        // default.
        if (petViewModel.animalImage != null)
            context?.let {
                binding?.let { currentBinding ->
                    Glide.with(it).load(petViewModel.animalImage)
                        .into(currentBinding.photo)
                }
            }

        debugLog(
            message = "checkingAfterClick ::: uri ${petViewModel.animalImage}   bundle ${arguments?.getString("imageUri")}"
        )

        // The pet name sits between two localized strings, for example "<add_photo_and_name_here>
        // Rex <to_push>".
        val fullName = "${resources.getString(R.string.add_photo_and_name_here)} ${petViewModel.animalName} ${resources.getString(R.string.to_push)}"
        binding?.titleText?.text = fullName

        binding?.apply {
            // Both buttons share one handler; isSkip tells it whether the user chose to skip.
            nextButton.singleClick { skipClick(isSkip = false) }
            skipButton.singleClick { skipClick(isSkip = true) }
            backButton.singleClick {
                parentFragmentManager.popBackStack()
            }
        }
        // The callback is tied to this view's lifecycle, so the dispatcher drops it when the
        // view is destroyed.
        activity?.let { hostActivity ->
            onBackPressedCallback = AddPetStep3BackCallback(this@AddPetStep3ImageFragment).also {
                hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
            }
        }
    }

}
