/*
 * Shows an "animal of the day" screen. The layout is inflated in onCreateView, which checks that
 * each required child exists and stores the views in binding. onViewCreated then constructs
 * AnimalOfTheDayLoader on an IO coroutine, sets click handlers on the button and card, and
 * registers a back-press callback. binding is shared state: it is set in onCreateView, read in
 * onViewCreated and cleared in onDestroyView, so that order must hold. Resume and view destruction
 * are reported to the host when it is a MainActivity.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import A4.DebouncedClickListener
import F2.ViewLookup
import H3.AnimalOfTheDayLoader
import H3.BackPressedCallback
import H3.ClickAction
import H3.ClickListener
import m3.AnimalOfTheDayBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnimalOfTheDayFragment : Fragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView, so any code outside that
     * window must handle null.
     */
    var binding: AnimalOfTheDayBinding? = null
    private lateinit var backPressedCallback: BackPressedCallback
    var soundsModel: SoundsModel?=null

    /**
     * Scoped to the host activity, so every fragment of the same activity that uses
     * activityViewModels gets the same instance.
     */
    val viewModel: AnimalViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(2131558564, container, false)
        // Look up every required child view; on failure report the id of the first missing one.
        var missingId = 2131362016
        // The lookups are nested, and missingId is set before each one, so on failure it names the
        // view being checked. For example, if the first three views are found and the image button
        // is not, missingId is 2131362113 and the exception reports that resource.
        val imageView = ViewLookup.findChildViewById(2131362016, view) as ImageView?
        if (imageView != null) {
            missingId = 2131362017
            val firstText = ViewLookup.findChildViewById(2131362017, view) as TextView?
            if (firstText != null) {
                missingId = 2131362018
                val secondText = ViewLookup.findChildViewById(2131362018, view) as TextView?
                if (secondText != null) {
                    missingId = 2131362113
                    val imageButton = ViewLookup.findChildViewById(2131362113, view) as ImageButton?
                    if (imageButton != null) {
                        missingId = 2131362164
                        val thirdText = ViewLookup.findChildViewById(2131362164, view) as TextView?
                        if (thirdText != null) {
                            missingId = 2131362210
                            val cardView = ViewLookup.findChildViewById(2131362210, view) as CardView?
                            if (cardView != null) {
                                missingId = 2131363279
                                if (ViewLookup.findChildViewById(2131363279, view) as ConstraintLayout? != null) {
                                    missingId = 2131363349
                                    if (ViewLookup.findChildViewById(2131363349, view) as TextView? != null) {
                                        // This cast assumes the layout's root is a
                                        // ConstraintLayout and throws ClassCastException if it is
                                        // not.
                                        val root = view as ConstraintLayout
                                        binding = AnimalOfTheDayBinding(
                                            root, imageView, firstText, secondText,
                                            imageButton, thirdText, cardView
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
        // getResourceName turns the numeric id into a readable name of the form package:type/entry
        // for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the view hierarchy being torn
        // down.
        binding = null
        super.onDestroyView()
        // The is-check guards the cast, so other host activities are not notified.
        if (activity is MainActivity) {
            (activity as MainActivity).onFragmentViewDestroyed()
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity is MainActivity) {
            (activity as MainActivity).onFragmentResumed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleScope follows the fragment's lifecycle, not the view's, so this coroutine can
        // outlive a single view.
        lifecycleScope.launch(Dispatchers.IO) {

            AnimalOfTheDayLoader(this@AnimalOfTheDayFragment)
        }
        if (activity != null) {
            // Safe to assert only because onViewCreated runs after onCreateView has returned
            // normally, which is the only path that sets binding.
            val currentBinding = binding!!
            currentBinding.button.setOnClickListener(ClickListener(this@AnimalOfTheDayFragment))
            // The ClickAction captures currentBinding at this point, so it keeps using this view's
            // binding rather than a later one.
            currentBinding.card.setOnClickListener(
                DebouncedClickListener(
                    null,
                    600L,
                    "",
                    ClickAction(0, this@AnimalOfTheDayFragment, currentBinding)
                )
            )
        }
        // Assigned on every onViewCreated, so each new view gets its own callback instance.
        backPressedCallback = BackPressedCallback(this@AnimalOfTheDayFragment)
        // Owned by the view's lifecycle, so the callback stays registered only while this
        // fragment's view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,backPressedCallback)
    }

}
