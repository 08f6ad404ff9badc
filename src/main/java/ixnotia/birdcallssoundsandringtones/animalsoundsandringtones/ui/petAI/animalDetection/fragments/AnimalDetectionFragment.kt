/*
 * Shows an animal detection, either run fresh on an image or loaded from a stored record by id.
 * onViewCreated reads the arguments to pick the path. A fresh image goes through
 * showDetectingState and then detectAnimal, which chains two calls on the activity-scoped
 * AnimalViewModel and switches the views to either the result or the failed state. A stored record
 * is requested with getAnimalById on a background thread. The detectedAnimal LiveData drives
 * showResult, which fills the text and image grid. All view work goes through the nullable
 * binding, so callbacks that arrive after the view is gone do nothing.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments

import adapter.DetectionAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import common.Resource
import databinding.FragmentAnimalDetectionBinding
import app.ui.adlayout.gone
import app.ui.adlayout.setClickListener as setOnSafeClickListener
import app.ui.adlayout.makeVisible as visible
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.DetectedClasses
import formatting.dateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.util.Date
import java.util.Locale

class AnimalDetectionFragment : Fragment() {


    /**
     * Formats an epoch-millisecond time as a local calendar date in the system zone. API 26 and
     * above use java.time with dateFormatter(); older devices use SimpleDateFormat. For example, 0
     * becomes "01 January, 1970" on the older path, or 31 December 1969 in a zone west of UTC.
     */
    fun formatDate(timestamp: Long): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter1 = dateFormatter()
            Instant.ofEpochMilli(timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .format(formatter1)
        } else {
            val sdf = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
            sdf.format(Date(timestamp))
        }
    }

    /**
     * Set only between onCreateView and onDestroyView, which is why every later use goes through
     * binding?.
     */
    private var binding: FragmentAnimalDetectionBinding? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no container; the !! on the next
        // line cannot fail because binding was just assigned.
        binding = FragmentAnimalDetectionBinding.inflate(layoutInflater)
        val root: ConstraintLayout = binding!!.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding destroyed views; late view-model
        // callbacks then find null and skip their view changes.
        binding = null
        backPressedCallback = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle back press callback
        activity?.let { currentActivity ->
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
            // Registered against viewLifecycleOwner, so the callback is removed when the view is
            // destroyed. While it is active, back closes the whole activity instead of popping a
            // fragment.
            currentActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback as OnBackPressedCallback
            )
        }

        // getBoolean yields false for an absent key, so this is null only when there are no
        // arguments at all. In that case the else branch runs and its getInt also yields null, so
        // nothing is loaded.
        val isHistory = arguments?.getBoolean("isHistory")

        if (isHistory == false) {
            showDetectingState()
            imageUri = Uri.parse(arguments?.getString("imageUri"))
            val isPicker = arguments?.getBoolean("isPicker") ?: false
            detectAnimal(imageUri,isPicker!!)
        } else {
            // getInt returns 0 when "animalId" is absent, so a history open without an id looks up
            // id 0.
            arguments?.getInt("animalId")?.let {
               // Tied to the view lifecycle, so the lookup is cancelled if the view is destroyed
               // first.
               viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.getAnimalById(it)
                }
            }
        }

        // Adapter setup
        activity?.let { activity ->
            val manager = GridLayoutManager(activity, 3)
            manager.orientation = GridLayoutManager.VERTICAL
            // Every cell spans one of the three columns, so images sit three to a row.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = 1
            }
            binding?.recyclerView?.let {
                it.layoutManager = manager
                // The adapter is created lazily on first access and lives on the fragment, so it
                // is reused if the view is recreated.
                it.adapter = adapter
            }
        }

        // The detection on show (the one just made, or the stored one asked for above) fills the result
        viewModel.detectedAnimal.observe(viewLifecycleOwner) { it?.let { showResult(it) } }

        // View click listeners
        binding?.apply {
            root.setOnSafeClickListener { }

            // Opens the system photo picker limited to images; the chosen image comes back through
            // pickMediaLauncher.
            clBtnAnimalDetection.setOnSafeClickListener {
                val imageRequest = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                pickMediaLauncher.launch(imageRequest)
            }

            btnShare.setOnSafeClickListener {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // Only the title is shared, which holds the animal name once a result is
                    // shown.
                    putExtra(Intent.EXTRA_TEXT, titleText.text.toString())
                }
                startActivity(Intent.createChooser(shareIntent, null))
            }

            btnBack.setOnSafeClickListener {
                if (!(activity?.isFinishing == true || activity?.isFinishing == true)) {
                    activity?.finish()
                }
            }
        }
    }
    /**
     * Hides the result, the pick and share buttons, the failure image and the date, then shows the
     * detecting group with placeholder title and description strings.
     */
    private fun showDetectingState() {
        binding?.apply {

            groupResult.gone()

            statusText.text = "Detecting Image.."
            groupAnimalDetecting.visible()
            clBtnAnimalDetection.gone()
            btnShare.gone()
            ivDetectionFailed.gone()
            txtDate.gone()
            titleText.text = this@AnimalDetectionFragment.activity?.resources?.getString(R.string.go_for_nature)
            ivImageLoading.visible()
            descriptionText.text =
                this@AnimalDetectionFragment.activity?.resources?.getString(R.string.go_for_nature_des)
        }
    }

    /** Name, information, date and pictures of [detection]; the detecting state gives way to the result. */
    private fun showResult(detection: DetectedClasses) {
        // Items are replaced rather than appended, so a repeated observation of the same detection
        // does not duplicate images.
        items.clear()
        items.addAll(detection.images)
        adapter.setItems(items)
        binding?.apply {
            titleText.text = detection.animalName
            descriptionText.text = detection.animalInformation
            // A missing date falls back to 0 and so shows the epoch date (see formatDate).
            txtDate.text = formatDate(detection.date ?: 0)
            txtDate.visible()
            ivImageLoading.gone()
            ivDetectionFailed.gone()
            groupAnimalDetecting.gone()
            groupResult.visible()
            btnShare.visible()
        }
    }

    private val adapter by lazy { DetectionAdapter() }

    private val items = ArrayList<Any>()
    private var imageUri: Uri?=null
    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the fragment is created, as the Activity Result API requires.
     */
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        this@AnimalDetectionFragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri == null) return@registerForActivityResult
            // The picked image is copied to a file whose path is reparsed; passing true tells the
            // view model that the image came from the picker.
            val file = File(CameraDetectionFragment.getRealPathFromURI(requireContext(), uri))
            // Uses the fragment's lifecycleScope, not the view's, and runs on the main thread
            // because it updates views.
            lifecycleScope.launch {
                showDetectingState()
                detectAnimal(file?.path?.let { Uri.parse(it) }, true)
            }
        }
    /** The failed state: the pick button reappears so another image can be tried. */
    private fun showDetectionFailed() {
        // Leaves the result group's visibility unchanged and only switches the loading image for
        // the failure image.
        binding?.apply {
            clBtnAnimalDetection.visible()
            titleText.visible()
            statusText.visible()
            descriptionText.visible()
            ivImageLoading.gone()
            ivDetectionFailed.visible()
            statusText.text = "Detection Failed"
            titleText.text = "No Animal Detected"
            descriptionText.text =
                "Oops! We couldn't detect an animal. Please try a different image."
        }
    }

    /**
     * Does nothing and returns null when the fragment has no activity. On Success it appends the
     * response's image url path to a fixed host and asks the view model to analyze that URL; only
     * that second call's Success or Error changes the views. A Success with no image url, and any
     * Loading, leave the detecting state on screen.
     */
    private fun detectAnimal(imageUri: Uri?, isPicker: Boolean) = this.activity?.let {
        viewModel.analyzeImage(
            imageUri,isPicker
        ) {
            when (it) {
                is Resource.Success -> {
                    val response = it.data
                    this.let { fragment ->
                        response?.image?.url?.let {
                            val path = "https://images.example$it"
                            fragment.activity?.let {
                                viewModel.analyzeImageUrl(path) { resource ->
                                    if (resource is Resource.Success) {
                                        fragment.binding?.apply {
                                            ivImageLoading.gone()
                                            groupAnimalDetecting.gone()
                                            groupResult.visible()
                                            btnShare.visible()
                                        }
                                    } else if (resource is Resource.Error) {
                                        fragment.showDetectionFailed()
                                    }
                                }
                            }
                        }

                    }
                }

                is Resource.Error -> {
                    showDetectionFailed()
                }
                Resource.Loading -> {

                }

            }
        }
    }


    /**
     * Scoped to the activity, so this instance and its detectedAnimal are shared with the activity
     * and its other fragments and outlive this fragment's view.
     */
    private val viewModel: AnimalViewModel by activityViewModels()

}
