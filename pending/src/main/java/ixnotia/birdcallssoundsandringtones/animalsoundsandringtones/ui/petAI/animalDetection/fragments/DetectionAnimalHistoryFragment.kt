package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments

import helpers.ActivityHelper
import helpers.DebouncedClickListener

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

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import databinding.FragmentDetectionAnimalHistoryBinding

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists earlier detections. Tapping one opens its details in history mode, and a picked image
 * opens the same details screen flagged as coming from the picker.
 */
class DetectionAnimalHistoryFragment(private val mode: Int) : Fragment(), AnimalHistoryAdapter.OnAnimalClickListener {
    private var binding: FragmentDetectionAnimalHistoryBinding? = null
    private val viewModel: AnimalViewModel by activityViewModels()
    private val items: ArrayList<Any> = ArrayList()
    private val adapter: AnimalHistoryAdapter by lazy { AnimalHistoryAdapter(this) }

    override fun onAnimalClick(animalId: Int) {
        val bundle = Bundle()
        bundle.putBoolean("isHistory", true)
        bundle.putInt("animalId", animalId)
        // If no nav controller can be found, the tap does nothing.
        ActivityHelper.findNavControllerOrNull(this)?.j(R.id.action_detectionAnimalHistory_to_animalDetails, bundle, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = layoutInflater.inflate(2131558571, null, false)
        // id is set before each lookup so that the exception at the end names the first view that
        // was missing.
        var id = 2131362181
        val textView = F2.a_2.a(2131362181, view) as TextView?
        if (textView != null) {
            id = 2131362253
            val layout = F2.a_2.a(2131362253, view) as ConstraintLayout?
            if (layout != null) {
                id = 2131362547
                // The image view is not kept in the binding, but it must still exist or creation
                // fails like any other missing view.
                if (F2.a_2.a(2131362547, view) as ImageView? != null) {
                    id = 2131363065
                    val recyclerView = F2.a_2.a(2131363065, view) as RecyclerView?
                    if (recyclerView != null) {
                        id = 2131363385
                        if (F2.a_2.a(2131363385, view) as TextView? != null) {
                            val root = view as ConstraintLayout
                            binding = FragmentDetectionAnimalHistoryBinding(root, textView, layout, recyclerView)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this every binding?. call does nothing, so work that ends after the view is gone
        // cannot reach the old views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine body is a separate suspend lambda class run on the IO dispatcher.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = HistoryCoroutineBlock(this, null) as suspend CoroutineScope.() -> Unit
        )

        // With no binding the back button gets no listener. The 600 is passed to the debounced
        // listener as its interval.
        binding?.back?.setOnClickListener(DebouncedClickListener(null, 600L, "", HistoryBackClickAction(this)))
    }

    /**
     * This is registered in a property initializer because result launchers must be registered
     * while the fragment is being created, not later.
     */
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ActivityResultHandler(this, 3))

    class PickedImageNavigation(private val fragment: DetectionAnimalHistoryFragment, private val file: File?) {
        fun navigate() {
            val bundle = Bundle().apply {
                // A null file still navigates, with imageUri stored as null.
                putString("imageUri", file?.path)
                putBoolean("isPicker", true)
            }

            ActivityHelper.findNavControllerOrNull(fragment)?.let { navController ->
                if (navController.f()?.j == R.id.detectionAnimal) {
                    ActivityHelper.findNavControllerOrNull(fragment)
                        ?.j(R.id.action_detectionAnimalHistory_to_animalDetails, bundle, null)
                }
            }
        }
    }
}
