/*
 * Shows one pet for editing. onViewCreated copies the arguments built by
 * MyPetsFragment.onPetSelected into fields. It fills the date, breed and name views, then loads
 * the stored image with Glide or shows a placeholder drawable. onCreateView must have filled the
 * lateinit binding first, or it throws, naming the first missing view. Each tappable view is then
 * wired to an action object built from this fragment, and for some actions also from the activity.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import petprofile.actions.AvatarClickAction
import petprofile.actions.BreedPickerAction
import petprofile.actions.DobPickerAction
import petprofile.actions.CloseAction
import petprofile.actions.NameClickAction
import app.wallpaper.crop.CropActionLambda
import app.ui.adlayout.findNavController
import app.ui.adlayout.setClickListener
import app.ui.binding.ProfileEditBinding
import androidx.viewbinding.ViewBindings

class UpdatePetFragment : Fragment() {
    lateinit var binding: ProfileEditBinding
    /**
     * These are filled by calling toString() on a nullable getString, so a missing key becomes the
     * text "null", never a Kotlin null.
     */
    var petType: String = ""
    var petName: String = ""
    var petBreed: String = ""
    var petDOB: String = ""
    /**
     * Stays 0 until onViewCreated. Bundle.getInt also returns 0 when the petId key is absent.
     */
    var petId: Int = 0
    /**
     * Kept nullable because it is read with getString directly, unlike the four strings above.
     */
    var petImage: String? = null
    var backCallback: OnBackPressedCallback? = null
    internal val viewModel: AnimalViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_update_pet, container, false)
        // Looks up every required child view; missingId names the one that was not found.
        var missingId = 2131362095
        // Uses the same lookup chain as the other fragments here. Four TextViews are only checked
        // for presence. The binding keeps the root and nine children.
        val closeButton = ViewBindings.findChildViewById<View>(view, 2131362095) as ImageButton?
        if (closeButton != null) {
            missingId = 2131362105
            val titleText = ViewBindings.findChildViewById<View>(view, 2131362105) as TextView?
            if (titleText != null) {
                missingId = 2131362111
                val avatarImage = ViewBindings.findChildViewById<View>(view, 2131362111) as ImageFilterView?
                if (avatarImage != null) {
                    missingId = 2131362157
                    val nameText = ViewBindings.findChildViewById<View>(view, 2131362157) as TextView?
                    if (nameText != null) {
                        missingId = 2131362309
                        val emailText = ViewBindings.findChildViewById<View>(view, 2131362309) as TextView?
                        if (emailText != null) {
                            missingId = 2131362310
                            val inputField = ViewBindings.findChildViewById<View>(view, 2131362310) as EditText?
                            if (inputField != null) {
                                missingId = 2131362311
                                val actionText = ViewBindings.findChildViewById<View>(view, 2131362311) as TextView?
                                if (actionText != null) {
                                    missingId = 2131362538
                                    val bannerImage =
                                        ViewBindings.findChildViewById<View>(view, 2131362538) as ImageFilterView?
                                    if (bannerImage != null) {
                                        missingId = 2131363158
                                        if ((ViewBindings.findChildViewById<View>(view, 2131363158) as TextView?) != null) {
                                            missingId = 2131363175
                                            val dividerView = ViewBindings.findChildViewById<View>(view, 2131363175)
                                            if (dividerView != null) {
                                                missingId = 2131363264
                                                if ((ViewBindings.findChildViewById<View>(view, 2131363264) as TextView?) != null) {
                                                    missingId = 2131363265
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131363265) as TextView?) != null) {
                                                        missingId = 2131363267
                                                        if ((ViewBindings.findChildViewById<View>(view, 2131363267) as TextView?) != null) {
                                                            binding = ProfileEditBinding(
                                                                view as ConstraintLayout,
                                                                closeButton,
                                                                titleText,
                                                                avatarImage,
                                                                nameText,
                                                                emailText,
                                                                inputField,
                                                                actionText,
                                                                bannerImage,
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
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to inputField is found but actionText is not, the message
        // names the resource whose ID was set just before the actionText lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Enabled from creation and registered with viewLifecycleOwner, so it is removed with
            // the view. While it is present, back presses become navigateUp.
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController()?.navigateUp()
                }
            }
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback as OnBackPressedCallback)
        }
        // Example: if MyPetsFragment stored a null breed, petBreed becomes "null" here, and
        // actionText shows that word.
        petType = arguments?.getString("petType").toString()
        petName = arguments?.getString("petName").toString()
        petBreed = arguments?.getString("petBreed").toString()
        petDOB = arguments?.getString("petDOB").toString()
        // getInt cannot return null when arguments exist, so the !! throws only when the fragment
        // has no arguments bundle.
        petId = arguments?.getInt("petId")!!
        petImage = arguments?.getString("petImage")
        // emailText shows the date of birth, actionText the breed and inputField the name. petType
        // is read but no view shows it here.
        binding.emailText.setText(petDOB)
        binding.actionText.setText(petBreed)
        binding.inputField.setText(petName)
        activity?.let {
            // A missing argument and the stored text "null" both mean no image. Either way the
            // placeholder drawable is shown, and Glide is not asked to load the literal text.
            if (petImage == null || petImage == "null") {
                binding.bannerImage.setImageResource(R.drawable.image_placeholder_svgrepo_com)
            } else {
                Log.d("checkingImageUpdate", "onResourceReady1:$petImage ")
                // Glide.with on the activity ties this request to the activity's lifecycle rather
                // than this fragment's. The string in petImage is the model Glide resolves.
                Glide.with(it)
                    .load(petImage)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide's normal failure handling run, so the
                            // listener only observes.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: com.bumptech.glide.request.target.Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.d("checkingImageUpdate", "onResourceReady: ")
                            // Returning false lets Glide put the drawable into bannerImage itself.
                            // Returning true would leave the view unchanged.
                            return false
                        }

                    })
                    .into(binding.bannerImage)
            }
        }

        // Skipped when the fragment has no activity, since several of these actions also take the
        // activity.
        activity?.let {
            // The picked date goes into emailText only; petDOB keeps the value read from the
            // arguments. The breed sheet lists the breeds of the pet's type; the chosen value
            // replaces actionText's text.
            binding.emailText.setClickListener(action = DobPickerAction(it, this))
            binding.actionText.setClickListener(action = BreedPickerAction(it, this))
            binding.avatarImage.setClickListener(action = AvatarClickAction(this, 0))
            binding.nameText.setClickListener(action = NameClickAction(this, 0))
            binding.titleText.setClickListener(action = CropActionLambda(1, it, this))
            binding.closeButton.setClickListener(action = CloseAction(this, 0))
        }

    }
}
