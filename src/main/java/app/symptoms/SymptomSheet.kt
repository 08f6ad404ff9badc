/*
 * A bottom sheet lets the user pick symptoms from a searchable list and shows each pick as a
 * closable chip. onCreateView inflates the layout and builds the binding. onViewCreated then loads
 * the full AppConfig.symptoms list into the adapter and attaches SymptomTextWatcher, which filters
 * that list as the user types and turns a typed newline into a chip. Tapping a list item toggles
 * it through onItemSelected, which keeps selectedSymptoms, the adapter's selection and the chips
 * in step. The binding, the adapter and both lists are shared state that the watcher and the chip
 * helpers read and change directly.
 */
package app.symptoms

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.search.SearchResultAdapter
import app.ui.adlayout.setClickListener
import app.ui.binding.TagsScreenBinding
import ads.InterstitialManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import androidx.core.content.ContextCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import androidx.viewbinding.ViewBindings

/**
 * Acts as its own list click listener, so the adapter calls back into onItemSelected with the
 * tapped symptom.
 */
class SymptomSheet : BottomSheetDialogFragment(), SearchResultAdapter.OnItemClickListener {

    //region PROPERTIES

    lateinit var binding: TagsScreenBinding

    /** The sheet height restored when the keyboard closes (DeferredTask, KeyboardLayoutListener). */
    var collapsedSheetHeight: Int = 0

    /** True while the keyboard is open. */
    var keyboardShown: Boolean = false

    /**
     * Created on first use with this sheet as its click listener, so the list view and the watcher
     * work on the same instance.
     */
    val adapter: SearchResultAdapter by lazy {
        SearchResultAdapter(this)
    }

    /**
     * Matches for the current input, cleared and refilled by SymptomTextWatcher on every edit and
     * then handed to the adapter's filter.
     */
    val suggestions = arrayListOf<String>()
    /**
     * Symptoms picked from the list, in the order they were picked; each one has a chip whose text
     * is the symptom plus a trailing comma.
     */
    val selectedSymptoms = arrayListOf<String>()

    //endregion

    //region METHODS

    companion object {

        // Puts focus back in the search field with the cursor after the last character. It then
        // queues a DeferredAction for the chip group with 0 on the field's message queue, so that
        // action runs after the current chip change has been handled.
        @JvmStatic
        fun resetInput(
            text: EditText,
            group: ChipGroup
        ) {

            text.apply {

                requestFocus()
                setSelection(getText().length)

                post(DeferredAction(group, 0))

            }

        }

    }

    /**
     * A tap on a selected symptom unselects it and removes its chip; a tap on any other symptom
     * selects it and adds a chip.
     */
    override fun onItemSelected(symptom: String) {

        when {
            selectedSymptoms.contains(symptom) -> {

                selectedSymptoms.remove(symptom)

                adapter.setSelectedItems(selectedSymptoms)

                // Chips show the symptom with a trailing comma (see addChip), so the lookup must
                // compare against the same form: for "Cough" it looks for a chip reading "Cough,".
                val chipText = "$symptom,"

                val chipGroup = binding.chipGroup

                val searchEditText = binding.searchField

                for (index in 0 until chipGroup.childCount) {

                    val view = chipGroup.getChildAt(index)

                    // The safe cast skips children that are not chips. The loop stops at the first
                    // match, because removing a view shifts the indices of the children after it.
                    if (((view as? Chip))?.text == chipText) {
                        chipGroup.removeView(view)
                        resetInput(searchEditText, chipGroup)
                        break
                    }

                }

            }
            else -> {

                // The typed query is cleared before the chip is added, so picking from a filtered
                // list empties the field.
                binding.searchField.text?.clear()

                selectedSymptoms.add(symptom)

                adapter.setSelectedItems(selectedSymptoms)

                addChip(symptom, binding.chipGroup, binding.searchField)

            }
        }

    }

    /**
     * Builds a closable chip for the given text and appends it to the group; if the fragment has
     * no activity, nothing is added. SymptomTextWatcher also calls this for free-typed input, and
     * that text is never added to selectedSymptoms.
     */
    fun addChip(
        text: String,
        chipGroup: ChipGroup,
        searchEditText: EditText
    ) {

        activity?.let { activity ->

            Chip(activity).apply {

                this.text = text.plus(",")

                isCloseIconVisible = true

                closeIconTint = ContextCompat.getColorStateList(activity, R.color.pink_300)

                chipBackgroundColor = ContextCompat.getColorStateList(activity, R.color.coolgray_900)

                // The close listener gets the raw text without the comma, together with the chip,
                // the group, this sheet and the field.
                setOnCloseIconClickListener(SymptomChipRemover(chipGroup, this, this@SymptomSheet, text, searchEditText))

                chipGroup.addView(this)

                resetInput(searchEditText, chipGroup)

            }

        }

    }

    fun showKeyboard() {

        // Does nothing when the fragment has no context or the service lookup yields null.
        val input = (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)

        input?.showSoftInput(binding.searchField, InputMethodManager.SHOW_IMPLICIT)

    }

    //endregion

    //region OVERRIDDEN METHODS

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)

        // The show listener gets this sheet, so it can reach the sheet's fields once the dialog is
        // on screen.
        dialog.setOnShowListener(BottomSheetShowListener(this))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout is inflated without a parent, so the dialog supplies the layout params when
        // it attaches the view.
        val view = layoutInflater.inflate(2131558547, null, false)

        // Id of the view being looked up, reported if it is missing
        var id = 2131362103

        // Each lookup sets id before it runs. The first missing view leaves the run block early,
        // and id then names that view in the exception below. Views that are looked up only to
        // check that they exist are not kept.
        run {

            val imageView = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131362106
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362107
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362191
            val chipGroup = ViewBindings.findChildViewById<View>(view, id) as ChipGroup? ?: return@run
            id = 2131362202
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362203
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362432
            val group = ViewBindings.findChildViewById<View>(view, id) as Group? ?: return@run
            id = 2131362472
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131362470
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            // The root is passed twice to the binding: once as the root and once as a layout
            // field.
            val layout = view as ConstraintLayout
            id = 2131363005
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = 2131363007
            val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = 2131363008
            val searchField = ViewBindings.findChildViewById<View>(view, id) as EditText? ?: return@run
            id = 2131363205
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363214
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363261
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363280
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363312
            val divider = ViewBindings.findChildViewById<View>(view, id) ?: return@run

            binding = TagsScreenBinding(layout, imageView, chipGroup, group, layout, recyclerView, searchField, divider)

            binding.searchField.requestFocus()

            return binding.getRoot()

        }

        val resourceName = view.resources.getResourceName(id)
        // Reached only when a lookup failed; getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))

    }

    override fun onResume() {
        super.onResume()

        when {
            // While InterstitialManager reports an ad on screen, resuming does not ask for the
            // keyboard.
            InterstitialManager.isShowing -> {

            }

            else -> {
                showKeyboard()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchField.apply {

            requestFocusFromTouch()

            setClickListener(action = ::showKeyboard)

        }

        binding.imageView.setClickListener { dismiss() }

        binding.recyclerView.adapter = adapter

        // The adapter starts with the full symptom list; notifyDataSetChanged redraws everything
        // because the whole list was replaced.
        adapter.items.clear()
        adapter.items.addAll(AppConfig.symptoms)
        adapter.notifyDataSetChanged()

        // The watcher is attached after the list is filled, so its empty-input branch resets the
        // filter to that same full list.
        binding.searchField.addTextChangedListener(SymptomTextWatcher(this))

        showKeyboard()

    }

    //endregion

}
