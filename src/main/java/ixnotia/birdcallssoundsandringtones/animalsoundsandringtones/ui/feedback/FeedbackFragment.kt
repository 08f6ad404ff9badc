/*
 * Gathers a feedback report from two text inputs, a set of issue-category chips and a horizontal
 * strip of screenshot attachments, with each input and chip wired to its own listener class that
 * receives the binding. onCreateView creates the binding and registers the attachment result
 * launcher. onViewCreated then seeds the attachment list, discards any held banner ad and attaches
 * the listeners plus the submit and close actions. The back-press callback is rebuilt on every
 * resume, and analytics events mark the screen view and destruction.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ads.AdHolder
import app.feedback.ui.AdsChipListener
import app.feedback.ui.AppNotRespondingChipListener
import app.feedback.ui.CrashChipListener
import app.feedback.ui.EmailTextWatcher
import app.feedback.ui.ErrorDetailsTextWatcher
import app.feedback.ui.FeedbackAttachmentHandler
import app.feedback.ui.FeedbackBackCallback
import app.feedback.ui.FeedbackNavigationAction
import app.feedback.ui.FiltersNotAppliedChipListener
import app.feedback.ui.FunctionDisabledChipListener
import app.feedback.ui.HowToUseChipListener
import app.feedback.ui.OthersChipListener
import app.feedback.ui.PremiumChipListener
import app.feedback.ui.ScreenshotAdapter
import app.feedback.ui.SendFeedbackAction
import app.feedback.ui.SuggestionsChipListener
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.setClickListener
import base.BaseFragment
import app.ui.binding.SearchFilterBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import java.io.File

class FeedbackFragment : BaseFragment() {
    /**
     * Set in onCreateView; every later use forces it with !!, so those uses need the view to have
     * been created first.
     */
    var binding: SearchFilterBinding? = null
    /**
     * Registered in onCreateView, before the fragment starts as the Activity Result API requires,
     * with FeedbackAttachmentHandler receiving the result.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Seeded in onViewCreated with one drawable URI and handed to ScreenshotAdapter as this same
     * list object.
     */
    val imageUris = ArrayList<Uri>()

    private lateinit var backPressedCallback: FeedbackBackCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SearchFilterBinding.inflate(
            inflater, container, false
        )
        MainActivity.getInstance().logScreenView("feedback_fragment")

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FeedbackAttachmentHandler(this)
        )
        // ADJUST_RESIZE applies to the whole activity window, resizing it when the keyboard opens
        // so the text inputs stay reachable.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding!!.root
    }


    override fun onDestroy() {
        logAnalyticsEvent("on_destroy_feedback_fragment")
        super.onDestroy()
    }

    override fun onResume() {
        // Removing the previous callback first keeps repeated resumes from stacking callbacks on
        // the dispatcher; the view lifecycle owner also drops it when the view is destroyed.
        if (::backPressedCallback.isInitialized) backPressedCallback.remove()
        backPressedCallback = FeedbackBackCallback(fragment = this)

        activity?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        super.onResume()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->

            imageUris.add(
                Uri.parse(
                    "${ContentResolver.SCHEME_ANDROID_RESOURCE}${File.pathSeparator}" + "${File.separator}${File.separator}" + "${context?.packageName}/drawable/${
                        resources.getResourceEntryName(R.drawable.button_shape_back_feedback_fragment)
                    }"
                )
            )
            binding!!.resultList.layoutManager =
                context?.let { LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
            binding!!.resultList.adapter = ScreenshotAdapter(imageUris, activity, this@FeedbackFragment)
            binding!!.resultList.overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Drop any banner ad still held from a previous screen
        if (AdHolder.isAdLoaded) {
            AdHolder.ad?.destroy()
            AdHolder.ad = null
            AdHolder.isAdLoaded = false
        }

        // The listeners below need a non-null activity, so a detached fragment stops here with
        // nothing wired.
        val activity = activity ?: return

        // Each chip gets a separate listener object holding the binding and activity, while the
        // two text watchers receive only the binding.
        with(binding!!) {
            inputSecond.addTextChangedListener(EmailTextWatcher(this))
            inputFirst.addTextChangedListener(ErrorDetailsTextWatcher(this))
            chipFirst.setOnCheckedChangeListener(CrashChipListener(this, activity))
            allChip.setOnCheckedChangeListener(AppNotRespondingChipListener(this, activity))
            chipThree.setOnCheckedChangeListener(FiltersNotAppliedChipListener(this, activity))
            chipSix.setOnCheckedChangeListener(PremiumChipListener(this, activity))
            chipEight.setOnCheckedChangeListener(AdsChipListener(this, activity))
            chipSecond.setOnCheckedChangeListener(HowToUseChipListener(this, activity))
            chipFive.setOnCheckedChangeListener(OthersChipListener(this, activity))
            chipSeven.setOnCheckedChangeListener(SuggestionsChipListener(this, activity))
            chipFour.setOnCheckedChangeListener(FunctionDisabledChipListener(this, activity))
            // titleText serves as the submit control, handing the binding and fragment to
            // SendFeedbackAction.
            titleText.setClickListener(
                activity,
                "btn_submit_feedback",
                action = SendFeedbackAction(binding = this@with, fragment = this@FeedbackFragment)
            )
            closeButton.setClickListener(
                activity, "btn_back_feedback_fragment_clicked",
                action = FeedbackNavigationAction(
                    this@FeedbackFragment, 0
                )
            )
        }
    }
}
