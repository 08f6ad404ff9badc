/*
 * Shows the history of animal detections in a RecyclerView and lets the user pick a new photo to
 * check. onViewCreated starts HistoryCoroutineBlock on the IO dispatcher in the fragment's
 * lifecycleScope, which follows the fragment rather than its view, and wires the back and pick
 * buttons through 600 ms debounced listeners. Tapping a history row moves to the details screen
 * with the animal's id. A picked image comes back through ActivityResultHandler.
 * PickedImageNavigation then opens the details screen with the file path, and only when the
 * current destination is detectionAnimal.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments

import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.findNavController

import results.ActivityResultHandler

import detectionadapters.AnimalHistoryAdapter

import fragmentactions.HistoryBackClickAction
import fragmentactions.HistoryCoroutineBlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import databinding.FragmentDetectionAnimalHistoryBinding

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetectionAnimalHistoryFragment(private val mode: Int = 0) : Fragment(), AnimalHistoryAdapter.OnAnimalClickListener {
    /**
     * These members are internal rather than private, so other code in the module can use them;
     * binding is null outside the view's lifetime.
     */
    internal var binding: FragmentDetectionAnimalHistoryBinding? = null
    internal val viewModel: AnimalViewModel by activityViewModels()
    private val items: ArrayList<Any> = ArrayList()
    internal val adapter: AnimalHistoryAdapter by lazy { AnimalHistoryAdapter(this) }

    /**
     * The bundle carries isHistory = true and the tapped animalId; if findNavController gives
     * null, nothing happens.
     */
    override fun onAnimalClick(animalId: Int) {
        val bundle = Bundle()
        bundle.putBoolean("isHistory", true)
        bundle.putInt("animalId", animalId)
        findNavController(this)?.navigate(R.id.action_detectionAnimalHistory_to_animalDetails, bundle, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied when the view is created.
        val view = layoutInflater.inflate(2131558571, null, false)
        // id tracks the view being checked, so the exception names the first required view that is
        // missing.
        var id = 2131362181
        val textView = ViewBindings.findChildViewById<View>(view, 2131362181) as TextView?
        if (textView != null) {
            id = 2131362253
            val layout = ViewBindings.findChildViewById<View>(view, 2131362253) as ConstraintLayout?
            if (layout != null) {
                id = 2131362547
                // The ImageView here and the TextView checked two lookups later must exist but are
                // not kept in the binding.
                if (ViewBindings.findChildViewById<View>(view, 2131362547) as ImageView? != null) {
                    id = 2131363065
                    val recyclerView = ViewBindings.findChildViewById<View>(view, 2131363065) as RecyclerView?
                    if (recyclerView != null) {
                        id = 2131363385
                        if (ViewBindings.findChildViewById<View>(view, 2131363385) as TextView? != null) {
                            val root = view as ConstraintLayout
                            binding = FragmentDetectionAnimalHistoryBinding(root, textView, layout, recyclerView)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last stored id into
        // a readable name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine body is a separate suspend lambda class run on the IO dispatcher.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = HistoryCoroutineBlock(this, null) as suspend CoroutineScope.() -> Unit
        )

        // Each click goes through a 600 ms DebouncedClickListener, so quick repeated taps do not
        // fire the action twice.
        binding?.back?.setOnClickListener(DebouncedClickListener(null, 600L, "", HistoryBackClickAction(this)))
        binding?.btnPickImage?.setOnClickListener(DebouncedClickListener(null, 600L, "") {
            // ImageOnly limits the system picker to images; the result arrives in the handler
            // given to pickMediaLauncher.
            pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        })
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, which registerForActivityResult requires before the fragment is created.
     */
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ActivityResultHandler(this, 3))

    /**
     * Navigates to the details screen for a picked file; a null file puts a null imageUri into the
     * bundle.
     */
    class PickedImageNavigation(private val fragment: DetectionAnimalHistoryFragment, private val file: File?) {
        fun navigate() {
            val bundle = Bundle().apply {
                putString("imageUri", file?.path)
                putBoolean("isPicker", true)
            }

            findNavController(fragment)?.let { navController ->
                if (navController.currentDestination?.id == R.id.detectionAnimal) {
                    findNavController(fragment)
                        ?.navigate(R.id.action_detectionAnimalHistory_to_animalDetails, bundle, null)
                }
            }
        }
    }
}
