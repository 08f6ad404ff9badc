/*
 * Shows an editable pet profile screen whose data comes from a PetViewModel shared with the host
 * activity. onCreateView inflates the layout, requires a fixed set of child views and wraps them
 * in an UpdatePetBinding. onViewCreated then copies the pet's fields into this fragment's
 * properties and shows them, loads the pet image with Glide, and attaches debounced click actions.
 * It must run after onCreateView, because it reads binding, which onDestroyView clears again.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.uiLayer.fragments

import A3.ActivityBindingClickAction
import A4.onDebounceClick
import F2.ViewFinder
import H3.ActivityFragmentClickAction
import H3.FragmentBindingClickAction
import H3.FragmentClickAction
import m3.UpdatePetBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import com.bumptech.glide.Glide
import e4.AgeClickAction
import e4.BackPressedCallback
import e4.PetImageClickAction
import e4.PetImageLoadListener
import f4.PetViewModel

class UpdatePetFragment : Fragment() {
    private val animalViewModel by activityViewModels<AnimalViewModel>()

    /**
     * Scoped to the activity, so pet values stored by another screen of the same activity are
     * visible here.
     */
    val petViewModel by activityViewModels<PetViewModel>()

    var petName: String = ""
    var petBreed: String = ""
    var petAge: String = ""
    var petDescription: String = ""
    var petTypeId: Int = 0
    var imageUrl: String? = null
    /**
     * Non-null only between a successful onCreateView and onDestroyView, so later code reaches the
     * views through binding?.
     */
    var binding: UpdatePetBinding? = null

    var backPressedCallback: BackPressedCallback? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558603, container, false)
        // id of the first required child that could not be found
        var missingId = 2131362113
        // Each lookup leaves run as soon as it gets null, so missingId still holds the ID of the
        // view that failed. For example, if the petIcon lookup fails, missingId already holds the
        // ID set just before it, and the message below names that view.
        run {
            val backButton = ViewFinder.findChild(2131362113, view) as ImageButton? ?: return@run
            missingId = 2131362123
            val firstLabel = ViewFinder.findChild(2131362123, view) as TextView? ?: return@run
            missingId = 2131362129
            val petIcon = ViewFinder.findChild(2131362129, view) as ImageFilterView? ?: return@run
            missingId = 2131362184
            val secondLabel = ViewFinder.findChild(2131362184, view) as TextView? ?: return@run
            missingId = 2131362365
            val thirdLabel = ViewFinder.findChild(2131362365, view) as TextView? ?: return@run
            missingId = 2131362366
            val descriptionInput = ViewFinder.findChild(2131362366, view) as EditText? ?: return@run
            missingId = 2131362367
            val fourthLabel = ViewFinder.findChild(2131362367, view) as TextView? ?: return@run
            missingId = 2131362624
            val petImage = ViewFinder.findChild(2131362624, view) as ImageFilterView? ?: return@run
            missingId = 2131363262
            // The result is discarded, but this view must still exist or inflation fails.
            ViewFinder.findChild(2131363262, view) as TextView? ?: return@run
            missingId = 2131363278
            val divider = ViewFinder.findChild(2131363278, view) ?: return@run
            missingId = 2131363393
            ViewFinder.findChild(2131363393, view) as TextView? ?: return@run
            missingId = 2131363394
            ViewFinder.findChild(2131363394, view) as TextView? ?: return@run
            missingId = 2131363396
            ViewFinder.findChild(2131363396, view) as TextView? ?: return@run
            // Assumes the layout's root is a ConstraintLayout; any other root throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = UpdatePetBinding(
                root, backButton, firstLabel, petIcon, secondLabel, thirdLabel,
                descriptionInput, fourthLabel, petImage, divider
            )
            // run is inline, so this returns from onCreateView itself and skips the throw.
            return root
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // register a callback
        activity?.let {
            backPressedCallback = BackPressedCallback(this@UpdatePetFragment)
            // Tied to the view's lifecycle, so the dispatcher removes it when the
            // view is destroyed.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback as androidx.activity.OnBackPressedCallback
            )
        }
        // A string template turns a null property into the text "null", so these fields are never
        // null.
        petName = "${petViewModel.petName}"
        petBreed = "${petViewModel.petBreed}"
        petAge = "${petViewModel.petAge}"
        petDescription = "${petViewModel.petDescription}"

        // When the model has no type ID, petTypeId keeps its previous value, 0 on a new fragment.
        if (petViewModel.petTypeId != null) {
            petTypeId = petViewModel.petTypeId!!
        }

        // Copied without a template, so imageUrl can still be null.
        imageUrl = petViewModel.petImageUrl

        binding?.let { binding ->
            with(binding) {
                // description
                etDescription.setText(petDescription)
                // age
                tvAge.text = petAge
                // breed
                tvBreed.text = petBreed
                // Also rejects the literal text "null" and shows the default drawable instead of
                // loading it.
                if (imageUrl != null && imageUrl != "null") {
                    // icon
                    activity?.let {
                        Glide.with(it)
                            .load(imageUrl)
                            .listener(PetImageLoadListener(binding))
                            .into(ivPetImage)
                    }
                } else {
                    ivPetImage.setImageResource(R.drawable.ic_pet_profile)
                }
            }
        }
        // Without an activity, no click actions are attached at all.
        activity?.let {
            binding?.apply {
                // Each action object receives the binding or fragment it works on; onDebounceClick
                // attaches it to the view.
                etDescription.onDebounceClick(action = ActivityBindingClickAction(this, it, 1))
                tvAge.onDebounceClick(action = AgeClickAction(this@UpdatePetFragment, it, this))
                llBreed.onDebounceClick(action = FragmentBindingClickAction(1, this@UpdatePetFragment, this))
                ivPet.onDebounceClick(action = PetImageClickAction(this@UpdatePetFragment, this))
                ivBackButton.onDebounceClick(action = ActivityFragmentClickAction(it, this@UpdatePetFragment))
                root.onDebounceClick(action = FragmentClickAction(this@UpdatePetFragment, 2))
            }
        }
    }
}
