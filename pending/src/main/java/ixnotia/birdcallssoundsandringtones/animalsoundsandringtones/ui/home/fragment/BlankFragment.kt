/*
 * Shows a ViewPager2 whose adapter is rebuilt from the activity-scoped AnimalViewModel's sounds
 * flow. onCreateView inflates the layout, requires the pager child and stores the binding.
 * onViewCreated then collects the flow, so it depends on that binding already being set.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import F2.ViewLookup
import G3.BlankPagerAdapter
import m3.BlankBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BlankFragment : Fragment() {

    /**
     * Null until the first emission of the sounds flow, then replaced on each one.
     */
    private var adapter: BlankPagerAdapter? = null
    private var binding: BlankBinding? = null
    /**
     * Scoped to the activity, so other fragments of the same activity share this model and its
     * flow.
     */
    val viewModel: AnimalViewModel by activityViewModels()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        val view = layoutInflater.inflate(2131558566, container, false)
        val pager = ViewLookup.findChildViewById(2131363463, view) as ViewPager2?
        if (pager == null) {
            // Reached only when the pager is absent; the exception names its resource.
            val resourceName = view.resources.getResourceName(2131363463)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root must be a ConstraintLayout, or this cast fails.
        val root = view as ConstraintLayout
        binding = BlankBinding(root, pager)
        return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished block on each new emission. The emitted value is
            // unused: every emission replaces the pager's adapter with a new one.
            viewModel.sounds.collectLatest{
                adapter = BlankPagerAdapter(this@BlankFragment)
                binding!!.pager.adapter = adapter
            }
        }
    }
}
