/*
 * Bottom sheet for picking a breed name by typing. Each edit filters AppConfig.animalNames by
 * prefix into SearchAdapter, and a tapped result comes back through onSearchResult, which passes
 * the name to onBreedSelected and closes the sheet. onCreateView must fill binding before
 * onViewCreated reads it. The input field is focused there, so the keyboard requests in
 * onViewCreated and onResume have a target. When a starting breed is given, the list is first
 * seeded from the activity-scoped AnimalViewModel's breedRepo.
 */
package app.rallarel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.ui.adapter.SearchAdapter
import app.ui.binding.ChatScreenBinding
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.config.AppConfig
import ads.InterstitialManager
import java.util.ArrayList

/**
 * Both constructor values default to null, so the class can also be created with no arguments.
 * initialBreed only seeds the first results, and onBreedSelected receives the picked name.
 */
class BreedPickerDialog(
    private val initialBreed: String? = null,
    private val onBreedSelected: ((String) -> Unit)? = null
) : BottomSheetDialogFragment(), SearchAdapter.SearchResultListener {
    var count : Int = 0
    var flag : Boolean = false
    /**
     * Scoped to the host activity, so breedRepo is the one shared by every fragment that asks for
     * it the same way.
     */
    private val viewModel: AnimalViewModel by activityViewModels()
    /**
     * Rebuilt from scratch on every text change; the same list object is handed to the adapter
     * each time.
     */
    private val filteredNames = ArrayList<String>()
    lateinit var binding : ChatScreenBinding
    /** True while the keyboard is open (KeyboardLayoutListener); collapsedSheetHeight = the sheet height to restore. */
    var keyboardShown = false
    var collapsedSheetHeight = 0

    /**
     * Created on first access in onViewCreated; it reports taps back through onSearchResult.
     */
    private val searchAdapter by lazy { SearchAdapter(this) }

    /**
     * Without a callback the pick is dropped, but the sheet still closes.
     */
    override fun onSearchResult(breed: String) {
        onBreedSelected?.invoke(breed)
        dismiss()
    }

    private fun showKeyboard() {
        // The safe cast yields null once the fragment has no context, and then no keyboard is
        // requested. SHOW_IMPLICIT is a hint that the system may ignore.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(binding.inputField, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(KeyboardAwareShowListener(this@BreedPickerDialog))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558568, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362020
        // Each required view is looked up in turn, and id is advanced before each check. When the
        // chain falls through, id therefore names the first missing view; for example, a layout
        // lacking only the group leaves id at the group's id. Some views are only checked for
        // presence and are not kept in the binding.
        if ((ViewBindings.findChildViewById<View>(view, 2131362020) as TextView?) != null) {
            id = 2131362103
            val ic_mesages = ViewBindings.findChildViewById<View>(view, 2131362103) as ImageView?
            if (ic_mesages != null) {
                id = 2131362432
                val group = ViewBindings.findChildViewById<View>(view, 2131362432) as Group?
                if (group != null) {
                    id = 2131362870
                    if ((ViewBindings.findChildViewById<View>(view, 2131362870) as TextView?) != null) {
                        val mainLayout = view as ConstraintLayout
                        id = 2131363007
                        val messageList = ViewBindings.findChildViewById<View>(view, 2131363007) as RecyclerView?
                        if (messageList != null) {
                            id = 2131363008
                            val inputField = ViewBindings.findChildViewById<View>(view, 2131363008) as EditText?
                            if (inputField != null) {
                                id = 2131363205
                                if ((ViewBindings.findChildViewById<View>(view, 2131363205) as TextView?) != null) {
                                    binding = ChatScreenBinding(mainLayout, ic_mesages, group, mainLayout, messageList, inputField)

                                    binding.inputField.requestFocus()
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun onResume() {
        super.onResume()
        // A sheet the system restored has lost its caller's callback, so it closes instead of
        // taking a pick that reaches no screen.
        if (onBreedSelected == null) return dismiss()
        // While InterstitialManager reports an ad on screen, the keyboard is not requested on
        // resume.
        if ( !InterstitialManager.isShowing)
            showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inputField.requestFocusFromTouch()
        binding.inputField.setClickListener { showKeyboard() }
        binding.ic_mesages.setClickListener { dismiss() }
        binding.messageList.adapter = searchAdapter

        initialBreed?.let {
            viewModel.breedRepo.getBreeds(it)
        }

        // Replaces the adapter's items in place with the repository results for initialBreed and
        // redraws the whole list. A null result leaves whatever the adapter already holds.
        initialBreed?.let {
            val results = viewModel.breedRepo.getBreeds(it)
            if (results != null) {
                searchAdapter.items.clear()
                searchAdapter.items.addAll(results)
                searchAdapter.notifyDataSetChanged()
            }
        }

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filteredNames.clear()
                if (!s.isNullOrEmpty()) {

                    for (item in AppConfig.animalNames) {
                        item?.let {
                            // Only the part of a name before its first dot is compared, ignoring
                            // case. Typing "ca" matches "Cat.x" because substringBefore gives
                            // "Cat". A name with no dot is compared whole, and null entries are
                            // skipped.
                            if (it.substringBefore(".").startsWith(s.toString(), true)) {
                                filteredNames.add(it)

                            }
                        }

                    }
                    // The query is passed lowercased; the matching above already ignored case.
                    searchAdapter.updateResults(s.toString().lowercase(), filteredNames)
                }
                // group is shown only when there is text and nothing matched; having matches or an
                // empty field hides it.
                if (!s.isNullOrEmpty()){
                    if (!filteredNames.isNullOrEmpty()){
                        binding.group.makeGone()

                    }else{

                        binding.group.makeVisible()
                    }
                }else{
                    binding.group.makeGone()
                    // Clearing the field restores the full name list with an empty query.
                    searchAdapter.updateResults("", AppConfig.animalNames)

                }

            }
        })
        showKeyboard()

    }
}
