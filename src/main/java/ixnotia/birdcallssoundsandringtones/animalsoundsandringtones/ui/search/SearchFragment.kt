/*
 * Shows a search screen over the animal sound list. It inflates the layout, checks that every
 * required child view exists, and wraps the found ones in a ComposeBarBinding that the other
 * methods reach through binding. onViewCreated fills the adapter from AppConfig.animalsState,
 * launches SearchBackgroundTask on the IO dispatcher, frees any loaded banner ad, builds a fresh
 * shared ExoPlayer, and passes touch, click and text events to the search2 helper classes, each of
 * which is given this fragment. The keyboard is shown on create and resume and hidden on pause and
 * destroy, and a back-press callback is registered again on each resume, while btnFav toggles a
 * sound's favourite state off the main thread.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import actions.FragmentAction
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.setClickListener
import ads.InterstitialManager
import ads.AdHolder
import base.BaseFragment
import app.ui.binding.ComposeBarBinding
import app.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.billing2.RussiaTimeZoneChecker
import app.search2.ClearSearchFocusAction
import app.search2.SearchBackPressCallback
import app.search2.SearchBackPressedAction
import search.SearchBackgroundTask
import app.search2.SearchFocusTouchListener
import app.search2.SearchResultsAdapter
import app.search2.SearchSwipeTouchListener
import app.search2.SearchTextWatcher
import com.google.android.exoplayer2.ExoPlayer
import java.util.ArrayList

/**
 * binding is non-null only between onCreateView and onDestroyView, so every binding!! below
 * depends on being called inside that window.
 */
class SearchFragment : BaseFragment() {

    companion object {
        /**
         * Kept in the companion, so one player is shared by every instance; onViewCreated releases
         * the previous one before building a new one, and onPause stops it.
         */
        var audioPlayer: ExoPlayer? = null
    }

    var binding: ComposeBarBinding? = null
    /**
     * Created with the fragment and released in onDestroy, when the fragment itself goes away
     * rather than only its view.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchAdapter: SearchResultsAdapter
    var backCallback: SearchBackPressCallback? = null
    /**
     * animals holds the full list taken from AppConfig, and searchList is a working copy that
     * starts as all of it and is what the adapter is filled from.
     */
    var animals: List<SoundsModel> = ArrayList()
    val searchList = ArrayList<SoundsModel>()
    val animalViewModel: AnimalViewModel by activityViewModels()

    /**
     * An empty name only shows a toast, with no repository call. Otherwise isPlaying is cleared,
     * and on the IO dispatcher the repository is asked whether the name is already a favourite,
     * and the opposite action is taken. Calling it twice on the same item therefore adds it and
     * then removes it.
     */
    fun btnFav(favItem: SoundsModel) {
        if (favItem.name.isNotEmpty()) {
            if (favItem.isPlaying) {
                favItem.isPlaying = false
            }
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val isFav = animalViewModel.favRepository.isFavorite(favItem.name)
                    if (isFav) {
                        animalViewModel.removeFavorite(favItem.name)
                        // Toasts are posted back on Main because they must be created on the UI
                        // thread.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                "Animal Removed from Favorites",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        animalViewModel.addFavorite(favItem)
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                "Animal Added to Favorites",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup or from the add or remove ends here; the user
                    // gets a generic toast and the coroutine finishes without rethrowing.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, "Failed to update favorites", Toast.LENGTH_SHORT)
                            .show()
                    }
                    e.printStackTrace()
                }
            }
        } else {
            Toast.makeText(context, "No Ringtone Found", Toast.LENGTH_SHORT).show()
        }
    }

    fun hideKeyboard() {
        // The service is fetched through the activity, so when the fragment is detached the cast
        // yields null and nothing happens.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            imm.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
        }
    }

    fun showKeyboard() {
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and nothing happens while
        // binding is null.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            binding?.messageField?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        val view = inflater.inflate(2131558573, container, false)
        // Every required child view is looked up; the first missing id is reported below.
        var missingId = 2131362020
        // A single-pass do-while whose labelled break jumps straight to the error path. missingId
        // is set before each lookup, so at a break it still holds the id of the view that was not
        // found. For example, if the RecyclerView lookup returns null, the exception names the
        // list's resource.
        bind@ do {
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131362095
            val sendButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: break@bind
            missingId = 2131362161
            val attachButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: break@bind
            missingId = 2131362328
            val messageField = ViewBindings.findChildViewById<EditText>(view, missingId) ?: break@bind
            missingId = 2131362412
            if (ViewBindings.findChildViewById<Flow>(view, missingId) == null) break@bind
            missingId = 2131362432
            val group = ViewBindings.findChildViewById<Group>(view, missingId) ?: break@bind
            missingId = 2131362870
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            // The cast comes only after the earlier lookups pass, and the same root is given to
            // two of the binding's constructor slots.
            val rootLayout = view as ConstraintLayout
            missingId = 2131363007
            val list = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: break@bind
            missingId = 2131363175
            val separatorView = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
            missingId = 2131363220
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131363221
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131363225
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131363226
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131363227
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131363230
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131363232
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = 2131363239
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind

            // Only seven distinct views are kept; the TextView and Flow lookups serve just to fail
            // early if the layout lacks them.
            binding = ComposeBarBinding(
                rootLayout,
                sendButton,
                attachButton,
                messageField,
                group,
                rootLayout,
                list,
                separatorView
            )
            MainActivity.getInstance().logScreenView("search_fragment")
            // Focus is requested before the view is returned, and again from touch in
            // onViewCreated.
            binding!!.messageField.requestFocus()
            return binding!!.rootLayout
        } while (false)
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null context the adapter is null and the !! on the next line throws, so this must
        // run while the fragment is attached.
        val adapter = context?.let { SearchResultsAdapter(it, this, this) }
        searchAdapter = adapter!!
        binding!!.list.adapter = searchAdapter

        // The adapter is filled synchronously from the current animalsState value, so it holds the
        // full list before the background task is launched.
        if (isAdded) {
            animals = AppConfig.animalsState.value
            searchList.clear()
            searchList.addAll(animals)
            searchAdapter.sounds.apply {
                clear()
                addAll(searchList)
            }
            // A full refresh is needed because sounds was changed directly, which the adapter is
            // not told about otherwise.
            searchAdapter.notifyDataSetChanged()
            // SearchBackgroundTask is itself the suspend block run on the IO dispatcher
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(
                Dispatchers.IO,
                block = SearchBackgroundTask(this, null) as suspend CoroutineScope.() -> Unit
            )
        }

        // The shared playingIndex is reset to -1 each time this view is created.
        RussiaTimeZoneChecker.playingIndex = -1

        // A loaded banner is destroyed and all three AdHolder fields are reset together, so later
        // checks of isAdLoaded see no ad.
        if (AdHolder.isAdLoaded) {
            AdHolder.adView?.destroy()
            AdHolder.adView = null
            AdHolder.isAdLoaded = false
        }

        context?.let {
            // The old player is released before being replaced, so recreating the view does not
            // keep a second player's resources alive.
            audioPlayer?.release()
            audioPlayer = ExoPlayer.Builder(it).build()
        }
        binding!!.messageField.requestFocusFromTouch()
        binding!!.messageField.text.trim()
        showKeyboard()

        // Listeners are attached only while an activity exists; every helper gets this fragment,
        // and the focus and text helpers also get the current binding.
        activity?.let { act ->
            binding!!.messageField.setOnTouchListener(
                SearchFocusTouchListener(this, binding!!)
            )
            binding!!.inputLayout.setOnTouchListener(
                SearchSwipeTouchListener(this)
            )
            // sendButton runs the back-pressed action, and attachButton runs FragmentAction with
            // argument 1; each binding also carries its own event name string.
            binding!!.sendButton.setClickListener(act, "search_screen_back_to_hs") {
                SearchBackPressedAction(this, act).invoke()
            }
            binding!!.messageField.setClickListener(act, "edit_search_animal_clicked") {
                ClearSearchFocusAction(this, binding!!).invoke()
            }
            binding!!.attachButton.setClickListener(act, "btn_search_clicked") {
                FragmentAction(this, 1).invoke()
            }
            binding!!.messageField.addTextChangedListener(
                SearchTextWatcher(this, binding!!)
            )
        }
    }

    /**
     * super restores the EditText's saved text first, and clearing it afterwards makes search
     * reopen with an empty query.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        binding!!.messageField.text.clear()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is not shown while an interstitial is on screen.
        if (!InterstitialManager.isShowing) {
            showKeyboard()
        }

        // The callback lives with this view, so the dispatcher drops it when search's view is
        // destroyed and it does not catch back presses on the screens that follow.
        (backCallback as OnBackPressedCallback?)?.remove()
        // The previous callback was removed just above, so repeated resumes leave only the newest
        // callback registered instead of stacking several.
        activity?.let { backCallback = SearchBackPressCallback(this, it) }
        activity?.let { act ->
            act.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback as OnBackPressedCallback)
        }
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause, while the view still exists. Player errors
        // are swallowed so that pausing always reaches super.
        hideKeyboard()
        try {
            audioPlayer?.stop()
            audioPlayer?.pause()
        } catch (_: Exception) {
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be collected while the fragment instance lives
        // on.
        binding = null
    }

    override fun onDestroy() {
        // Only the instance MediaPlayer is released here; the companion ExoPlayer is released when
        // the next view is created.
        logAnalyticsEvent("on_destroy_search_fragment")
        hideKeyboard()
        mediaPlayer.release()
        super.onDestroy()
    }
}
