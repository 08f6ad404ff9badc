/*
 * Shows every sound of the catalogue in a grid and turns row callbacks into navigation, favorite
 * toggling and analytics events. The list comes from AppConfig.animalsState, which is collected
 * for the life of the view. Each emission replaces the local items list, and a copy of it goes to
 * the adapter's differ. The view binding is built by hand in onCreateView, so onViewCreated,
 * onSaveInstanceState and onActivityCreated all rely on that method having run first. The shared
 * sound players are paused when the screen pauses and released when its view or the fragment is
 * destroyed.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_list

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import base.BaseFragment
import app.ui.binding.BannerAdLayoutBinding
import app.ui.binding.RecyclerListBinding
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.billing2.RussiaTimeZoneChecker.mediaPlayer
import app.billing2.RussiaTimeZoneChecker.sharedPlayer as soundPlayer
import app.config.AppConfig
import app.prefs.PreferencesManager
import app.sounds.ui.DownloadStateObserver
import app.sounds.ui.SoundListCallbacks
import app.sounds.ui.SoundsAdapter

/**
 * Passes itself to SoundsAdapter as the SoundListCallbacks, so every row event arrives in one of
 * the overrides below.
 */
class AnimalListFragment : BaseFragment(), SoundListCallbacks {
    companion object {
        /**
         * Lives in the companion, so all instances share it; it starts as "downloading" and is
         * observed per view in onViewCreated.
         */
        @JvmField
        val downloadingState = MutableLiveData<String>("downloading")
    }

    private val viewModel: AnimalViewModel by activityViewModels()

    /**
     * Set only in onCreateView and never cleared here; the !! accesses below need onCreateView to
     * have succeeded.
     */
    private var binding: RecyclerListBinding? = null

    /**
     * Built on first use; if that happens while the fragment is detached, context is null and the
     * !! throws.
     */
    private val preferencesManager by lazy { context?.let { PreferencesManager(it) }!! }

    /**
     * Holds the latest catalogue emission so that setMenuVisibility can see whether it is empty.
     */
    private val items = ArrayList<Any>()

    override fun onSoundPlayRequested(model: SoundsModel, position: Int) {
    }

    override fun onSoundNameReceived(name: String) {
        val args = bundleOf("animalName" to name)
        findNavController()?.navigate(R.id.chooseTypeFragment, args)
    }

    // Toggles the favorite state of the sound, then reports the result on the main thread
    override fun onSoundSelectionChanged(model: SoundsModel) {
        // Stops here if the fragment is not attached; the captured activity is then used for the
        // toasts that run after the coroutine switches threads.
        val activity = activity ?: return
        if (model.name.isNotEmpty() && model.name != "") {
            // The repository lookup and the add or remove run on IO, and each toast is posted back
            // on Main.
            lifecycleScope.launch(Dispatchers.IO) {
                // A name that is not yet a favorite is added; any other name is removed, so
                // repeated taps alternate the two branches.
                if (!viewModel.favRepository.isFavorite(model.name)) {
                    soundPlayer?.pause()
                    viewModel.addFavorite(model)
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            activity,
                            "Animal Added to Favorite",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    viewModel.removeFavorite(model.name)
                    withContext(Dispatchers.Main) {
                        soundPlayer?.pause()
                        Toast.makeText(
                            activity,
                            "Animal Removed from Favorite",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

        } else {
            Toast.makeText(activity, "No Ringtone Found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPlayingPositionChanged(playingPosition: Int) {
        logAnalyticsEvent("all_fragment_item_click")
        // The position is the tapped adapter position, and type and category are fixed to "All"
        // because this list is unfiltered.
        val bundle = bundleOf(
            "position" to playingPosition,
            "type" to "All",
            "fromHome" to true,
            "category" to "All"
        )

        // This guard stops a second tap from firing the action after the destination has already
        // changed, which Navigation would reject with an exception.
        if (findNavController()?.currentDestination?.id == R.id.allFragment) {
            findNavController()?.navigate(R.id.action_allFragment_to_detailFragment, bundle)
        }
    }

    override fun onItemUpdated(yandexBinding: BannerAdLayoutBinding, position: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainActivity.getInstance().logScreenView("all_fragment")
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // though the LiveData outlives it.
        downloadingState.observe(viewLifecycleOwner, DownloadStateObserver(this))

        // The list shows every sound of the catalogue; its rows report back to this screen.
        val adapter = SoundsAdapter(requireContext(), this)
        // The column count comes from stored preferences, not from the layout.
        binding!!.recyclerView.layoutManager = GridLayoutManager(context, preferencesManager.getSpan())
        binding!!.recyclerView.adapter = adapter
        // The collection is cancelled with the view lifecycle, so no emission touches the adapter
        // after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            AppConfig.animalsState.collect {
                items.clear()
                items.addAll(it)
                // A fresh copy is submitted so that clearing items later cannot change the list
                // the differ is comparing against.
                adapter.differ.submitList(ArrayList(items))
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the layout manager's scroll state under "recycler_state"; onActivityCreated reads
        // it back.
        val listState = binding!!.recyclerView.layoutManager?.onSaveInstanceState()
        outState.putParcelable("recycler_state", listState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restore state
        savedInstanceState?.let {
            val listState = it.getParcelable<Parcelable>("recycler_state")
            binding!!.recyclerView.layoutManager?.onRestoreInstanceState(listState)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible) {
            if (items.isEmpty()) {
            }
        }
    }

    override fun onPause() {
        // Any exception from pause, such as an invalid player state, is swallowed so that
        // super.onPause always runs.
        try {
            mediaPlayer?.pause()
        } catch (ex: Exception) {
        }
        super.onPause()
    }


    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.recycler_list, container, false)
        // Tracks the id to report: the title first, then the recycler once the title has been
        // found.
        var missingId = R.id.recycler_title_txt
        val textView = root.findViewById<TextView?>(R.id.recycler_title_txt)
        if (textView != null) {
            missingId = R.id.recycler_view
            val recyclerView = root.findViewById<RecyclerView?>(R.id.recycler_view)
            if (recyclerView != null) {
                // Assumes the layout root is a ConstraintLayout; any other root makes this cast
                // throw.
                val layout = root as ConstraintLayout
                binding = RecyclerListBinding(layout, recyclerView)
                return layout
            }
        }
        // Only reached when one of the two required views is absent, and it reports that view's
        // resource name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The same cleanup runs again in onDestroy, where the safe calls skip soundPlayer because it
     * has already been nulled here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        items.clear()
        soundPlayer?.release()
        mediaPlayer?.release()
        soundPlayer = null
    }

    override fun onDestroy() {
        logAnalyticsEvent("on_destroy_all_fragment")
        super.onDestroy()
        items.clear()
        soundPlayer?.release()
        mediaPlayer?.release()
        soundPlayer = null
    }

    override fun onDetach() {
        super.onDetach()
        // Empties the list again on detach, because the fragment can be reattached later and must
        // not show old items.
        items.clear()
    }
}
