/*
 * Shows a history screen with two linked widgets: a ViewPager2 whose pages are child fragments
 * from HistoryPagerAdapter, and a TabLayout. The link goes through HistoryPageChangeCallback and
 * HistoryTabListener, which both get the same binding. Back presses go to
 * HistoryBackPressedCallback, and the toolbar's back button navigates up. Everything is set up in
 * onViewCreated and released in onDestroyView, so no view, adapter or callback reference outlives
 * the view.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments

import adapters.HistoryPagerAdapter
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import databinding.FragmentAnimalDetectionHistoryBinding
import detection.HistoryBackPressedCallback
import detection.HistoryPageChangeCallback
import detection.HistoryTabListener
import app.ui.adlayout.findNavController
import detection.setOnDebouncedClick

class AnimalDetectionHistoryFragment : Fragment() {

    private var binding: FragmentAnimalDetectionHistoryBinding? = null
    private val viewModel: AnimalViewModel by activityViewModels()

    private var pagerAdapter: HistoryPagerAdapter? = null
    private var onBackPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the root is returned
        // unattached for the fragment to add.
        binding = FragmentAnimalDetectionHistoryBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter has to be detached before binding is nulled, because once binding is null
        // this safe call would skip it.
        binding?.viewPager?.adapter = null
        // The adapter was built on this view's lifecycle, so it is dropped together with the view.
        pagerAdapter = null
        binding = null
        onBackPressedCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ---------- Back handling ----------
        activity?.let { activity ->
            onBackPressedCallback = HistoryBackPressedCallback(this@AnimalDetectionHistoryFragment)
            // The view is the lifecycle owner, so the dispatcher drops this callback when the view
            // is destroyed.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback as OnBackPressedCallback)
        }

        // ---------- Toolbar actions ----------
        binding?.btnBack?.setOnDebouncedClick { findNavController()?.navigateUp() }

        // ---------- ViewPager2 setup ----------
        binding?.let { b ->
            pagerAdapter = HistoryPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            // Pages are child fragments, managed through childFragmentManager and this fragment's
            // view lifecycle rather than the activity's.
            b.viewPager.adapter = pagerAdapter

            b.viewPager.registerOnPageChangeCallback(
                HistoryPageChangeCallback(b, this@AnimalDetectionHistoryFragment)
            )
        }

        // ---------- TabLayout setup ----------
        binding?.let { b ->
            b.tabLayout.addOnTabSelectedListener(HistoryTabListener(b))
        }

        binding?.tabLayout!!
    }
}
