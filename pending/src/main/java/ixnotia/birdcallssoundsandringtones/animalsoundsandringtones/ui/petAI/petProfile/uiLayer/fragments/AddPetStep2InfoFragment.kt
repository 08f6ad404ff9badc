/*
 * Second step of adding a pet: it asks for the date of birth, year and breed in headings built
 * from the pet name held in the shared AddPetViewModel. onCreateView follows the same pattern as
 * the first step, building the binding only when each required child view is found and throwing
 * otherwise. onViewCreated fills the headings and hands the current binding to the date,
 * year-picker, back and next action objects, so those actions work on these very views. System
 * back goes to AddPetStep2BackCallback, which is tied to the view's lifecycle.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.uiLayer.fragments

import helpers.setOnDebouncedClickListener

import fragmentactions.FragmentClickAction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import addpetactions.AddPetStep2BackCallback
import addpetactions.DateClickAction
import addpetactions.NextClickAction
import addpetactions.YearPickerClickAction

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

import databinding.FragmentAddPetStep2InfoBinding

import viewmodels.AddPetViewModel

class AddPetStep2InfoFragment : Fragment() {

    private var binding: FragmentAddPetStep2InfoBinding? = null
    /**
     * Activity-scoped, so it is the same instance AddPetFragment resets; it is not private, so
     * code outside the class that holds this fragment can reach it.
     */
    val viewModel: AddPetViewModel by activityViewModels()

    private var backPressCallback: AddPetStep2BackCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558556, container, false)
        // id tracks the view being checked, so the exception below reports the first one missing.
        var id = 2131362113
        val button = F2.a_2.a(2131362113, view) as ImageButton?
        if (button != null) {
            id = 2131362119
            val textView1 = F2.a_2.a(2131362119, view) as TextView?
            if (textView1 != null) {
                id = 2131362284
                // The ProgressBar and the TextView checked on the next such line must be present
                // but are not passed to the binding.
                if (F2.a_2.a(2131362284, view) as ProgressBar? != null) {
                    id = 2131362365
                    val textView2 = F2.a_2.a(2131362365, view) as TextView?
                    if (textView2 != null) {
                        id = 2131362366
                        val editText = F2.a_2.a(2131362366, view) as EditText?
                        if (editText != null) {
                            id = 2131362367
                            val textView3 = F2.a_2.a(2131362367, view) as TextView?
                            if (textView3 != null) {
                                id = 2131363261
                                if (F2.a_2.a(2131363261, view) as TextView? != null) {
                                    id = 2131363278
                                    val childView = F2.a_2.a(2131363278, view)
                                    if (childView != null) {
                                        id = 2131363381
                                        val textView5 = F2.a_2.a(2131363381, view) as TextView?
                                        if (textView5 != null) {
                                            id = 2131363393
                                            val textView6 = F2.a_2.a(2131363393, view) as TextView?
                                            if (textView6 != null) {
                                                id = 2131363394
                                                val textView7 = F2.a_2.a(2131363394, view) as TextView?
                                                if (textView7 != null) {
                                                    id = 2131363396
                                                    val textView8 = F2.a_2.a(2131363396, view) as TextView?
                                                    if (textView8 != null) {
                                                        val root = view as ConstraintLayout
                                                        // The arguments are positional and several share the
                                                        // TextView type, so a wrong order still compiles but
                                                        // ties fields to the wrong views.
                                                        binding = FragmentAddPetStep2InfoBinding(
                                                            root, button, textView1, textView2, editText,
                                                            textView3, childView, textView5, textView6,
                                                            textView7, textView8
                                                        )
                                                        return root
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
            }
        }
        // Only reached when a lookup gave null; the message uses the resource name of the last id
        // stored.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed;
        // every use goes through a null check.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // With name "Max", tvWhatsMyName reads the whats_my_name text, then "Max's", then the
            // name text; an empty name leaves just "'s" after the space.
            tvEnter.text = "${resources.getString(R.string.enter_name)} ${viewModel.name}"
            tvWhatsMyName.text = "${resources.getString(R.string.whats_my_name)} ${viewModel.name}'s ${resources.getString(R.string.name)}"
            tvDobTitle.text = "${resources.getString(R.string.whats_my_name)} ${viewModel.name}'s Date of Birth?"
            tvWhatsMyName2.text = "${resources.getString(R.string.whats_my_name)} ${viewModel.name}'s breed?"
        }
        // Listeners are set only while both the activity and the binding exist; each action gets
        // the activity as its Context and the binding it must update.
        activity?.let { ctx ->
            binding?.let { currentBinding ->
                currentBinding.tvDate.setOnDebouncedClickListener(
                    action = DateClickAction(currentBinding, ctx)
                )
                currentBinding.yearPickerEditText.setOnDebouncedClickListener(
                    action = YearPickerClickAction(ctx, this, currentBinding)
                )
                currentBinding.backBtn.setOnDebouncedClickListener(
                    action = FragmentClickAction(this, 1)
                )
                currentBinding.nextBtn.setOnDebouncedClickListener(
                    action = NextClickAction(ctx, this, currentBinding)
                )
            }
        }
        // Because the owner is viewLifecycleOwner, the callback is removed when the view is
        // destroyed, so rebuilding the view does not stack callbacks.
        activity?.let { ctx ->
            backPressCallback = AddPetStep2BackCallback(this)
            ctx.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback!!)
        }
    }
}
