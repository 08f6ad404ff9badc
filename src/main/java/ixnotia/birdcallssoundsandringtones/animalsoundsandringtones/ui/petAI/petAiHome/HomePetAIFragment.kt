/*
 * Shows the Pet AI home screen: a one-time view lookup in onCreateView builds a ProfileBinding,
 * and the pets loaded from the repository then decide whether the empty-state group or the
 * selected pet's card is shown. onCreateView must run first, because binding is lateinit and every
 * other method reads it. onViewCreated starts loadCurrentProfile and attaches the click actions
 * and the back-press callback. Loading collects a flow on the IO dispatcher, refills the shared
 * petList, and switches to the main thread for each emission to redraw. The selected pet's id
 * lives in AppConfig.selectedPetId, which this screen both reads and rewrites.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petAiHome

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import dortania.NavigateToHomeAction
import dortania.PetAiBackCallback
import dortania.PetAiSelectionAction
import dortania.ResetPetSelectionAction
import dortania.ShowAutoDiagnoseAction
import dortania.ShowPetProfilesAction
import app.ui.binding.ProfileBinding
import app.config.AppConfig
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.findNavController
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePetAIFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileBinding
    /**
     * Scoped to the host activity, so the same AnimalViewModel instance is shared with other
     * fragments of that activity.
     */
    private val viewModel: AnimalViewModel by activityViewModels()

    /**
     * Mirrors the latest emission from loadPets: it is cleared and refilled on the IO dispatcher
     * each time, and being internal it is visible to other code in the module.
     */
    internal val petList = arrayListOf<PetAiRoomDB>()


    /**
     * Does nothing while the fragment has no activity. It must run after onCreateView, because
     * viewLifecycleOwner throws when there is no view. Collection runs in the view lifecycle's
     * scope, so it is cancelled when the view is destroyed, and every later emission redraws the
     * card.
     */
    internal fun loadCurrentProfile() {
        activity?.let { act ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                viewModel.petAiRepo.loadPets().collect { pets ->
                    petList.clear()
                    // A null emission leaves petList empty.
                    pets?.let { petList.addAll(it) }

                    // Views may only be touched on the main thread, so each emission's UI work
                    // hops to Dispatchers.Main.
                    withContext(Dispatchers.Main) {
                        // Only a non-null empty list shows the empty state; a null emission takes
                        // the else branch.
                        if (pets != null && pets.isEmpty()) {
                            binding.groupB.visibility = View.GONE
                            binding.groupA.makeVisible()

                            binding.topPanel.setBackgroundResource(R.drawable.moving_bg)
                            // The tap goes through DebouncedClickListener with a 600 ms delay
                            // before navigating to the profile screen.
                            binding.topPanel.setOnClickListener(
                                DebouncedClickListener(
                                    context = null,
                                    delayMillis = 600L,
                                    screenName = ""
                                ) {
                                    // Navigates only while the Pet AI home is the current destination,
                                    // so a late tap after leaving the screen does not push the
                                    // profile screen.
                                    findNavController()?.let { navController ->
                                        if (navController.currentDestination?.id == R.id.homePetAIFragment) {
                                            findNavController()?.navigate(
                                                R.id.action_petAiHome_to_petProfile,
                                                null,
                                                null
                                            )
                                        }
                                    }
                                }
                            )
                        } else {
                            // With pets present, groupA is hidden and the solid colour replaces
                            // the moving background set in the empty state.
                            binding.groupA.visibility = View.GONE
                            binding.groupB.makeVisible()

                            binding.topPanel.setBackgroundColor(
                                resources.getColor(R.color.buttonBackground)
                            )

                            // AppConfig.selectedPetId holds a pet id, not an index in the list;
                            // -1 means no pet is selected.
                            var currentItem: PetAiRoomDB?

                            val firstItem = pets?.firstOrNull()

                            // Fall back to the first pet when nothing is selected or the first pet is the selected one
                            if (AppConfig.selectedPetId == -1 || (firstItem != null && firstItem.id == AppConfig.selectedPetId)) {
                                // Example: selectedPetId is -1 and pets are [id 7, id 9], so the
                                // card shows pet 7 and selectedPetId becomes 7.
                                currentItem = firstItem!!
                                AppConfig.selectedPetId = currentItem.id
                                binding.labelTwo.text = currentItem?.animalName
                                binding.labelOne.text = "${currentItem?.animalBreed} - ${currentItem?.animalDOB}"

                                // Here an image counts as absent when it is null, the literal text
                                // "null" or a single space; the default dog drawable is shown
                                // instead.
                                if (currentItem.animalImage == null || currentItem.animalImage == "null" || currentItem.animalImage == " ") {
                                    binding.filterImage.setImageResource(R.drawable.dog_default)
                                } else {
                                    // Glide.with(act) ties the request to the activity's
                                    // lifecycle, and the stored string is loaded as a Uri.
                                    Glide.with(act)
                                        .load(currentItem?.animalImage?.toUri())
                                        .listener(object : RequestListener<Drawable> {
                                            // Only logs the failure.
                                            override fun onLoadFailed(
                                                e: GlideException?,
                                                model: Any?,
                                                target: Target<Drawable>,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                e?.printStackTrace()
                                                // Returning false lets Glide carry on with its
                                                // normal failure handling on the target.
                                                return false
                                            }

                                            override fun onResourceReady(
                                                resource: Drawable,
                                                model: Any,
                                                target: Target<Drawable>,
                                                dataSource: DataSource,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                // Returning false lets Glide put the drawable into
                                                // filterImage itself.
                                                return false
                                            }
                                        })
                                        .into(binding.filterImage)
                                }
                            } else {
                                // Looks the selected pet up by id; when the id is not among the
                                // loaded pets, the first pet is taken instead.
                                currentItem = pets?.find { it.id == AppConfig.selectedPetId } ?: firstItem
                                // Example: with pets [7, 9], a selectedPetId of 9 shows pet 9,
                                // while a selectedPetId of 4 matches nothing. In that case pet 7
                                // is shown and selectedPetId is rewritten to 7.
                                AppConfig.animalsState.run {
                                    currentItem!!.let { petAiItem ->
                                        AppConfig.selectedPetId = petAiItem.id
                                        binding.labelTwo.text = petAiItem.animalName
                                        binding.labelOne.text = "${petAiItem.animalBreed} - ${petAiItem.animalDOB}"

                                        // This branch treats only null and the literal "null" as a
                                        // missing image; any other string, including a space, is
                                        // passed to Glide.
                                        petAiItem.animalImage?.takeIf { it != "null" }?.let { imageUri ->
                                            Glide.with(act)
                                                .load(imageUri.toUri())
                                                .listener(object : RequestListener<Drawable> {
                                                    // Same handling as the first branch: the error is
                                                    // logged and Glide's default handling continues.
                                                    override fun onLoadFailed(
                                                        e: GlideException?,
                                                        model: Any?,
                                                        target: Target<Drawable>,
                                                        isFirstResource: Boolean
                                                    ): Boolean {
                                                        e?.printStackTrace()
                                                        return false
                                                    }

                                                    // False hands the loaded drawable to Glide to set on
                                                    // filterImage.
                                                    override fun onResourceReady(
                                                        resource: Drawable,
                                                        model: Any,
                                                        target: Target<Drawable>,
                                                        dataSource: DataSource,
                                                        isFirstResource: Boolean
                                                    ): Boolean {
                                                        return false
                                                    }
                                                })
                                                .into(binding.filterImage)
                                        } ?: kotlin.run {
                                            // Reached when the image string is null or "null".
                                            binding.filterImage.setImageResource(R.drawable.dog_default)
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

    /**
     * Inflates the layout by its resource id without attaching it; the fragment manager adds the
     * returned view to the container. Every listed view is checked, but only the root and 13 views
     * are kept in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(2131558559, container, false)

        // Every view of the layout must be present; the first missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The result is discarded; the call only makes sure this view exists, and inflation fails
        // if it does not.
        findRequired<TextView>(2131362087)
        findRequired<TextView>(2131362090)
        findRequired<TextView>(2131362091)
        findRequired<ImageView>(2131362093)
        findRequired<TextView>(2131362094)
        val backButton = findRequired<ImageButton>(2131362095)
        findRequired<TextView>(2131362120)
        val imageView = findRequired<ImageView>(2131362127)
        val titleText = findRequired<TextView>(2131362128)
        val topPanel = findRequired<ConstraintLayout>(2131362167)
        findRequired<ConstraintLayout>(2131362196)
        findRequired<ConstraintLayout>(2131362198)
        val middlePanel = findRequired<ConstraintLayout>(2131362199)
        findRequired<ConstraintLayout>(2131362204)
        val bottomPanel = findRequired<ConstraintLayout>(2131362240)
        val groupA = findRequired<Group>(2131362433)
        val groupB = findRequired<Group>(2131362436)
        findRequired<ImageView>(2131362465)
        findRequired<ImageView>(2131362466)
        findRequired<ImageView>(2131362468)
        findRequired<ImageView>(2131362469)
        findRequired<ImageView>(2131362472)
        findRequired<ImageView>(2131362471)
        val filterImage = findRequired<ImageFilterView>(2131362537)
        findRequired<ImageView>(2131362924)
        findRequired<TextView>(2131363154)
        val spacerView = findRequired<View>(2131363175)
        findRequired<TextView>(2131363207)
        findRequired<TextView>(2131363208)
        findRequired<TextView>(2131363256)
        findRequired<TextView>(2131363257)
        val labelOne = findRequired<TextView>(2131363266)
        val labelTwo = findRequired<TextView>(2131363267)
        findRequired<TextView>(2131363272)
        findRequired<TextView>(2131363273)
        val bottomView = findRequired<View>(2131363312)

        // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
        binding = ProfileBinding(
            root as ConstraintLayout, backButton, imageView, titleText, topPanel, middlePanel, bottomPanel,
            groupA, groupB, filterImage, spacerView, labelOne, labelTwo, bottomView
        )
        return binding.root
    }

    /**
     * binding and viewLifecycleOwner both exist at this point, which loadCurrentProfile needs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the listeners are set, but its results are applied later on the
        // main thread.
        loadCurrentProfile()
        // Each tappable view gets an action object that receives this fragment, the activity or
        // both; nothing is wired while the fragment is detached.
        activity?.let { act ->
            binding.titleText.setClickListener(action = NavigateToHomeAction(this))
            binding.imageView.setClickListener(action = ShowPetProfilesAction(act, this))
            binding.backButton.setClickListener(action = ResetPetSelectionAction(this))
            binding.bottomPanel.setClickListener(action = PetAiSelectionAction(this, act, 0))
            binding.middlePanel.setClickListener(action = ShowAutoDiagnoseAction(act))
        }

        // A new PetAiBackCallback is created for each view, so a recreated view gets a fresh
        // callback.
        activity?.let { act ->
            backPressedCallback = PetAiBackCallback(this)
            // The callback is tied to the fragment view's lifecycle, so it is removed when the
            // screen closes.
            act.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

    }

    /**
     * Assigned in onViewCreated only when an activity is present; it is read nowhere else in this
     * class.
     */
    private lateinit var backPressedCallback: PetAiBackCallback

}
