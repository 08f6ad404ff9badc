/*
 * Last step of adding a pet: it reads the pet's type, name, breed and date of birth from its
 * arguments, opens a bottom sheet to pick an image, and runs Step3ContinueAction to continue.
 * onCreateView must run first. It inflates the layout and fills the lateinit binding, or it throws
 * if a required view is absent. onViewCreated then wires the clicks to that binding. The title tap
 * and the subtitle tap reach the same kind of action, and only the title tap first checks
 * imageUri. The close button and the system back press both navigate up.
 */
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
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.ui.adlayout.findNavController
import app.ui.adlayout.setClickListener
import app.ui.binding.ActionBarBinding
import androidx.viewbinding.ViewBindings
import app.rallarel.PetImageBottomSheetFragment
import petprofile.actions.ImagePickedHandler
import petprofile.actions.Step3ContinueAction

/**
 * Saves the pet with the type, name, breed and date of birth of its arguments and the picked
 * image. Continuing normally requires an image to have been chosen.
 */
class AddPetStep3ImageFragment : Fragment() {
    /**
     * Assigned only in onCreateView, which either sets it or throws, so onViewCreated can use it
     * safely. Reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionBarBinding
    /**
     * Starts null and is not assigned anywhere in this class. The title tap reads it to choose
     * between showing the toast and continuing.
     */
    var imageUri: Uri? = null
    var backCallback: OnBackPressedCallback? = null
    /**
     * These four start as empty strings and are overwritten in onViewCreated. They are nullable
     * because reading the arguments can yield null.
     */
    var petType: String? = ""
    var petName: String? = ""
    var petBreed: String? = ""
    var petDOB: String? = ""
    /**
     * activityViewModels returns the instance scoped to the host activity, so every fragment of
     * that activity that uses the same call gets this same AnimalViewModel.
     */
    internal val viewModel: AnimalViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_add_pet_step_image, null, false)
        // Looks up every required child view; missingId names the one that was not found.
        var missingId = 2131362095
        // Each nullable cast such as "as ImageButton?" turns a missing view into null instead of
        // throwing, so the chain falls through to the exception at the end. A view that is present
        // but has another type still fails the cast.
        val button = ViewBindings.findChildViewById<View>(view, 2131362095) as ImageButton?
        if (button != null) {
            missingId = 2131362117
            val titleText = ViewBindings.findChildViewById<View>(view, 2131362117) as TextView?
            if (titleText != null) {
                missingId = 2131362158
                val subtitleText = ViewBindings.findChildViewById<View>(view, 2131362158) as TextView?
                if (subtitleText != null) {
                    missingId = 2131362235
                    // The ProgressBar here, and several TextViews below, are only checked for
                    // presence and are not passed into the binding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131362235) as ProgressBar?) != null) {
                        missingId = 2131362534
                        val previewImage = ViewBindings.findChildViewById<View>(view, 2131362534) as ImageFilterView?
                        if (previewImage != null) {
                            missingId = 2131363156
                            if ((ViewBindings.findChildViewById<View>(view, 2131363156) as TextView?) != null) {
                                missingId = 2131363175
                                val dividerView = ViewBindings.findChildViewById<View>(view, 2131363175)
                                if (dividerView != null) {
                                    missingId = 2131363258
                                    if ((ViewBindings.findChildViewById<View>(view, 2131363258) as TextView?) != null) {
                                        missingId = 2131363269
                                        if ((ViewBindings.findChildViewById<View>(view, 2131363269) as TextView?) != null) {
                                            missingId = 2131363274
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363274) as TextView?) != null) {
                                                missingId = 2131363308
                                                val footerView = ViewBindings.findChildViewById<View>(view, 2131363308)
                                                if (footerView != null) {
                                                    // Reached only when every lookup succeeded. The root
                                                    // is cast to ConstraintLayout, so the layout's root
                                                    // must be one. The binding keeps the root plus six
                                                    // of the children found.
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
        // Example: if the button and title are found but the subtitle lookup returns null,
        // missingId still holds the value set just before that lookup, so the message names that
        // view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments exist, a missing key yields "" because of the default. When there are no
        // arguments at all, the safe call yields null.
        petType = arguments?.getString("petType", "")
        petName = arguments?.getString("petName", "")
        petBreed = arguments?.getString("petBreed", "")
        // No default is given here, unlike the three lines above, so a missing petDOB key yields
        // null rather than "".
        petDOB = arguments?.getString("petDOB")
        // Because of the safe call, the tap does nothing if findNavController() returns null.
        binding.button.setClickListener {
            findNavController()?.navigateUp()
        }
        // The image: the gallery/camera sheet; the picked image is kept, copied and shown.
        binding.petImageView.setClickListener {
            // A new sheet is built on each tap, with an ImagePickedHandler made from this
            // fragment. It is shown on the activity's fragment manager under a fixed tag.
            PetImageBottomSheetFragment(ImagePickedHandler(0, this))
                .show(requireActivity().supportFragmentManager, "petImageBottomSheetDialogFragment")
        }
        // Skip saves the pet without the image check (no image: stored as "null").
        binding.subtitleText.setClickListener(action = Step3ContinueAction(this))
        // With no image, the tap only shows a toast and stays on this screen; otherwise it saves
        // the pet and returns to the Pet AI home.
        binding.titleText.setClickListener {
            if (imageUri == null) {
                Toast.makeText(requireContext(), "No Image Added!", Toast.LENGTH_SHORT).show()
                // Returns from the click lambda only, so Step3ContinueAction is not run for this
                // tap.
                return@setClickListener Unit
            }
            // The trailing () calls the action's invoke operator directly. The subtitle hands the
            // same action type to setClickListener instead.
            Step3ContinueAction(this)()
        }
        activity?.let {
            // The callback is enabled from creation, so it takes every system back press while
            // this view exists and turns it into navigateUp.
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController()?.navigateUp()
                }
            }
            // Registered with viewLifecycleOwner, so the dispatcher drops the callback when this
            // view is destroyed, and a recreated view registers a new one.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback as OnBackPressedCallback)
        }
    }
}
