package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.ui.adlayout.findNavController
import app.ui.adlayout.setClickListener
import app.ui.binding.ActionBarBinding
import views.ViewFinder

/**
 * Forwards the pet's type, name, breed and date of birth from its arguments to the step-four
 * destination. Continuing normally requires an image to have been chosen.
 */
class AddPetStep3ImageFragment : Fragment() {
    lateinit var binding: ActionBarBinding
    var imageUri: Uri? = null
    var backCallback: OnBackPressedCallback? = null
    /**
     * The "" defaults stand until onViewCreated. After that, each field is null when the fragment
     * has no arguments bundle.
     */
    var petType: String? = ""
    var petName: String? = ""
    var petBreed: String? = ""
    var petDOB: String? = ""
    private val viewModel: AnimalViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent; the fragment manager attaches the returned root itself.
        val view = layoutInflater.inflate(R.layout.fragment_add_pet_step_image, null, false)
        // Looks up every required child view; missingId names the one that was not found.
        var missingId = 2131362095
        // The lookups are nested, so each one runs only after the previous view was found.
        // missingId is set before every lookup, so on failure it holds the first absent ID.
        val button = ViewFinder.findChildViewById(2131362095, view) as ImageButton?
        if (button != null) {
            missingId = 2131362117
            val titleText = ViewFinder.findChildViewById(2131362117, view) as TextView?
            if (titleText != null) {
                missingId = 2131362158
                val subtitleText = ViewFinder.findChildViewById(2131362158, view) as TextView?
                if (subtitleText != null) {
                    missingId = 2131362235
                    // The progress bar and several text views are only checked for presence; they
                    // are not kept in the binding.
                    if ((ViewFinder.findChildViewById(2131362235, view) as ProgressBar?) != null) {
                        missingId = 2131362534
                        val previewImage = ViewFinder.findChildViewById(2131362534, view) as ImageFilterView?
                        if (previewImage != null) {
                            missingId = 2131363156
                            if ((ViewFinder.findChildViewById(2131363156, view) as TextView?) != null) {
                                missingId = 2131363175
                                val dividerView = ViewFinder.findChildViewById(2131363175, view)
                                if (dividerView != null) {
                                    missingId = 2131363258
                                    if ((ViewFinder.findChildViewById(2131363258, view) as TextView?) != null) {
                                        missingId = 2131363269
                                        if ((ViewFinder.findChildViewById(2131363269, view) as TextView?) != null) {
                                            missingId = 2131363274
                                            if ((ViewFinder.findChildViewById(2131363274, view) as TextView?) != null) {
                                                missingId = 2131363308
                                                val footerView = ViewFinder.findChildViewById(2131363308, view)
                                                if (footerView != null) {
                                                    // The cast requires the layout root to be a
                                                    // ConstraintLayout; any other root type throws
                                                    // ClassCastException.
                                                    binding = ActionBarBinding(
                                                        view as ConstraintLayout,
                                                        button,
                                                        titleText,
                                                        subtitleText,
                                                        previewImage,
                                                        dividerView,
                                                        footerView
                                                    )
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the "package:type/name"
        // form for a readable message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        petType = arguments?.getString("petType", "")
        petName = arguments?.getString("petName", "")
        petBreed = arguments?.getString("petBreed", "")
        // Unlike the other keys, this one has no default, so petDOB is null when the key is
        // absent.
        petDOB = arguments?.getString("petDOB")
        binding.button.setClickListener {
            findNavController()?.navigateUp()
        }
        // Skips to step four without arguments and without the image check. The destination check
        // stops a repeated tap from navigating from a destination that doesn't own the action,
        // which would throw IllegalArgumentException.
        binding.subtitleText.setClickListener {
            if (it.findNavController().currentDestination?.id == R.id.addPetStep3ImageFragment) {
                it.findNavController()
                    .navigate(R.id.action_addPetStep3ImageFragment_to_addPetStep4Fragment)
            }
        }
        // With no image, the tap only shows a toast and stays on this screen.
        binding.titleText.setClickListener {
            if (imageUri == null) {
                Toast.makeText(requireContext(), "No Image Added!", Toast.LENGTH_SHORT).show()
                return@setClickListener
            }
            if (it.findNavController().currentDestination?.id == R.id.addPetStep3ImageFragment) {
                // toString() turns any null field into the text "null" rather than failing.
                val action =
                    AddPetStep3ImageFragmentDirections.actionAddPetStep3ImageFragmentToAddPetStep4Fragment(
                        petType.toString(),
                        petName.toString(),
                        petDOB.toString(),
                        petBreed.toString()
                    )
                it.findNavController().navigate(action)
            }

        }
        // Takes over system back so it pops this destination with navigateUp. The callback is
        // enabled from the start.
        activity?.let {
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController()?.navigateUp()
                }
            }
            it.onBackPressedDispatcher.addCallback(it, backCallback as OnBackPressedCallback)
        }
    }
}
