/*
 * Runs a paged onboarding screen: a pager fed by OnboardingAdapter, three dot indicators, next and
 * previous buttons and a back-press handler, each of which is given this fragment so it can call
 * back into it. While its view exists, the fragment is registered as the application-wide
 * onboarding listener, so outside code can ask it to fill a native ad, drop the second slide or
 * show a rating dialog. AdLoadingState.isLoading is cleared once the view is set up and set to
 * true again when the view is destroyed. navigateForward leaves the screen, cancels the pending
 * AlarmReceiver broadcast and removes this screen from the back stack.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.featureOnboarding

import extensions.NetworkHelper
import extensions.findNavControllerSafely
import extensions.hide
import extensions.logEvent
import extensions.setSafeClick
import logging.DebugLog
import onboarding.BackPressedCallback
import onboarding.NextClickListener
import onboarding.PageChangeCallback
import onboarding.PreviousClickListener
import preferences.AppPreferences
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.notificationPlan.AlarmReceiver
import com.google.android.gms.ads.nativead.NativeAd
import nativead.AdDialogHelper
import nativead.NativeAdConfig
import nativead.NativeAdStyle
import nativead.OnboardingListener
import adstate.AdLoadingState
import adapters.OnboardingAdapter
import notifications.ToastHelper
import databinding.FeatureOnboardingBinding
import databinding.NativeAdBinding
import premium.ProFlags
import config.FeatureFlags

class FeatureOnboardingFragment : Fragment() , OnboardingListener {
    /**
     * Valid only between onCreateView and onDestroyView; it is set back to null afterwards, so
     * every use goes through a null check.
     */
    var binding: FeatureOnboardingBinding? = null
    var adapter: OnboardingAdapter? = null
    var nativeAdBinding: NativeAdBinding? = null
    /**
     * Assigned in onCreate only when an activity is attached; navigateForward reads it, so it must
     * not run before onCreate.
     */
    lateinit var preferencesValues: AppPreferences

    /**
     * Created in onViewCreated and registered against viewLifecycleOwner, so the dispatcher drops
     * it when the view is destroyed.
     */
    lateinit var backPressedCallback: BackPressedCallback


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { preferencesValues = AppPreferences(it) }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.feature_onboarding, container, false)

        binding = FeatureOnboardingBinding.bind(view)

        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return binding?.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check clears the global listener only if it still points at this instance,
        // so a newer instance that registered itself is left in place.
        if (MyApplication.instance.onboardingListener === this) {
            MyApplication.instance.onboardingListener = null
        }
        binding = null
        AdLoadingState.isLoading = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("onboarding_tutorial_displayed")

        binding?.let { bindingView ->
            adapter = activity?.let { OnboardingAdapter(it, this) }

            bindingView.pager.apply {
                // The qualified reference is needed because inside apply a bare adapter would
                // resolve to the pager's own adapter property.
                adapter = this@FeatureOnboardingFragment.adapter
                offscreenPageLimit = 1
                setCurrentItem(0)
                // The callback gets both the fragment and the binding, so page changes can reach
                // the views that this method set up.
                registerOnPageChangeCallback(PageChangeCallback(this@FeatureOnboardingFragment, bindingView))
            }
            adapter?.notifyDataSetChanged()
        }

        // Registered only after the pager and adapter exist, so any callback that arrives can act
        // on the slides.
        MyApplication.instance.onboardingListener = this

        binding?.apply {
            pager.setCurrentItem(0)
            // Picks the indicator layout from the slide count: with 3 items all three dots show,
            // and with any other count, say 2, the first dot is hidden. In both cases the third
            // dot starts as the selected one.
            if (adapter?.items?.size == 3) {
                thirdDot.setImageResource(R.drawable.selected_dot)
                secondDot.setImageResource(R.drawable.enabled_dot)
                firstDot.setImageResource(R.drawable.enabled_dot)
            } else {
                thirdDot.setImageResource(R.drawable.selected_dot)
                secondDot.setImageResource(R.drawable.enabled_dot)
                firstDot.hide()
            }
        }
        AdLoadingState.isLoading = false

        activity?.let { activity ->
            binding?.apply {
                // Both buttons get listeners holding this fragment and the binding; the next
                // listener also gets the activity, and each click carries its own event name.
                nextButton.setSafeClick(context, "btn_next_feature", listener = NextClickListener(this@FeatureOnboardingFragment, this, activity))
                previousButton.setSafeClick(context, "btn_previous_feature", listener = PreviousClickListener(this@FeatureOnboardingFragment, this))
            }
        }

        activity?.let {
            backPressedCallback = BackPressedCallback(it, this)
            // Tying the callback to viewLifecycleOwner keeps a recreated view from leaving a
            // second, stale callback behind.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        activity?.let {
            // Runs on every view creation, so returning to this screen shows the message again.
            ToastHelper.show(
                it,
                2,
                "Just a few taps away from wild ringtones!",
                "Rejoin and explore now!",
                15
            )
        }
    }

    /**
     * Builds a config only when nativeAdBinding is set and renders only into an empty ad frame. A
     * second call after an ad is already placed (childCount 1) therefore changes nothing, and with
     * no binding nothing happens at all.
     */
    override fun populateNativeAd(nativeAd: NativeAd) {
        activity?.let { activity ->
            val adConfig = nativeAdBinding?.let { binding ->
                NativeAdConfig(
                    nativeAdView = binding.nativeAdView,
                    adFrame = binding.nativeAdView.adFrame,
                    loadingAdFrame = binding.nativeAdView.loadingAdFrame,
                    style = NativeAdStyle.NATIVE_SLIDER,
                    disclaimerText = activity.getString(R.string.disclaimer_ad_headline),
                    ctaBackgroundColor  = ContextCompat.getColor(activity, R.color.app_theme_color),
                    backgroundAlpha = 0.5f,
                    titleTextSize = ContextCompat.getColor(activity, R.color.black),
                    ctaTextSize = ContextCompat.getColor(activity, R.color.black),
                    nativeAdBadgeTextColor = Color.parseColor("#FB7E6A"),
                    nativeAdBadgeStrokeColor = R.drawable.native_ad_bg_slide_3,
                    nativeAdBadgeBgColor = "#999999"
                )
            }

            nativeAdBinding?.nativeAdView?.adFrame?.let { adFrame ->
                if (adFrame.childCount == 0 && adConfig != null) {
                    AdDialogHelper(activity).populate(nativeAd, adConfig)
                }
            }
        }
    }

    companion object {
        fun navigateForward(fragment: FeatureOnboardingFragment) {
            // The splash is marked as shown before any checks, so it is recorded even when no
            // navigation follows.
            fragment.preferencesValues.markSplashShown()
            val bundle = bundleOf("fromSplash" to "true")
            // Popping up to this destination inclusively removes the onboarding screen, so back
            // from the next screen cannot return here.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.featureOnboardingFragment, true)
                .build()

            if (!ProFlags.isPro) {
                val currentDestinationId =
                    fragment.findNavControllerSafely()?.currentDestination?.id
                // Navigation happens only while this screen is still current. A second quick call
                // finds a different destination and does nothing.
                if (currentDestinationId == R.id.featureOnboardingFragment) {
                    // With the alarm flow on, the user goes to the permission screen with
                    // fromSplash set to "true" instead of going straight on.
                    if (FeatureFlags.useAlarmFlow) {
                        fragment.activity?.let { activity ->
                            val intent = Intent(activity, AlarmReceiver::class.java)
                            // For cancel to match the scheduled broadcast, the request code (2)
                            // and the intent must be the same as those used when it was set; a
                            // different code would leave the alarm in place.
                            val pendingIntent = PendingIntent.getBroadcast(
                                activity,
                                2,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            val alarmManager =
                                activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            alarmManager.cancel(pendingIntent)
                        }
                        fragment.findNavControllerSafely()
                            ?.navigate(R.id.permissionFragment, bundle, navOptions)
                    } else {
                        val launchCount = fragment.preferencesValues.getLaunchCount()
                        DebugLog.log(
                            fragment,
                            "checkingFeatureScreen:::navigateForward: $launchCount"
                        )

                        // Maps the stored launch count to an analytics event: for example, 3 logs
                        // home_screen_2nd_time, while 1 or 5 fall through to
                        // home_screen_created_normal.
                        when (launchCount) {
                            2 -> fragment.logEvent("home_screen_1st_time")
                            3 -> fragment.logEvent("home_screen_2nd_time")
                            4 -> fragment.logEvent("home_screen_3rd_time")
                            else -> fragment.logEvent("home_screen_created_normal")
                        }
                        fragment.activity?.let { activity ->
                            val intent = Intent(activity, AlarmReceiver::class.java)
                            val pendingIntent = PendingIntent.getBroadcast(
                                activity,
                                2,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            val alarmManager =
                                activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            alarmManager.cancel(pendingIntent)
                        }
                        fragment.findNavControllerSafely()
                            ?.navigate(R.id.dormitoryFragment, null, navOptions)
                    }
                }
            } else {
                // Users with ProFlags.isPro set never see the permission screen: they always take
                // the path that logs, cancels the alarm and goes to dormitoryFragment.
                val currentDestinationId =
                    fragment.findNavControllerSafely()?.currentDestination?.id
                if (currentDestinationId == R.id.featureOnboardingFragment) {

                    val launchCount = fragment.preferencesValues.getLaunchCount()
                    DebugLog.log(
                        fragment,
                        "checkingFeatureScreen:::navigateForward: $launchCount"
                    )

                    when (launchCount) {
                        2 -> fragment.logEvent("home_screen_1st_time")
                        3 -> fragment.logEvent("home_screen_2nd_time")
                        4 -> fragment.logEvent("home_screen_3rd_time")
                        else -> fragment.logEvent("home_screen_created_normal")
                    }
                    fragment.activity?.let { activity ->
                        val intent = Intent(activity, AlarmReceiver::class.java)
                        val pendingIntent = PendingIntent.getBroadcast(
                            activity,
                            2,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        val alarmManager =
                            activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        alarmManager.cancel(pendingIntent)
                    }
                    fragment.findNavControllerSafely()?.navigate(R.id.dormitoryFragment, null, navOptions)
                }
            }
        }
    }

    /**
     * Requires at least two items, or removeAt(1) throws, and a mutable item list. Example: with 3
     * slides the middle one is removed, leaving 2, and positions from 1 over 2 items are refreshed
     * so later pages rebind.
     */
    override fun removeSecondSlide() {
        adapter?.let { adapter ->
            val currentItems = adapter.items
            currentItems.removeAt(1)
            adapter.notifyItemRemoved(1)
            adapter.notifyItemRangeChanged(1, currentItems.size)
        }
    }

    override fun showRatingPrompt() {
        // Unregistering first means no further calls routed through the application reach this
        // fragment after the prompt is requested.
        MyApplication.instance.onboardingListener = null
        activity?.let { activity ->
            if (!ProFlags.isPro && NetworkHelper.isOnline(activity) && FeatureFlags.adsEnabled && FeatureFlags.ratingEnabled) {
                AdDialogHelper(activity).show(activity.resources.getString(R.string.rating_pre_dialog_message), false)
            }
        }
    }
}
