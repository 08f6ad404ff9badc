/*
 * Shows a screen where the user picks one of three home layouts, shown as tappable panels, and may
 * show a native ad above them. onCreateView inflates the layout, checks every required view and
 * builds the binding that all later methods depend on. onViewCreated then starts or skips the ad,
 * registers a back-press callback and registers this fragment as the app-wide native ad callback.
 * It also wires the three panels and the next button to ColumnClickListener with codes 0 to 3.
 * highlightSelectedView and resetOldView share the selectedView and oldView fields, and they work
 * when the highlight runs first. The ad callbacks rebuild the same ad parameters from AppConfig
 * and clear the app-wide registration when an impression is recorded or the view is destroyed.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.select_home_layout

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication

import b4.ColumnClickListener
import b4.SelectLayoutAdCallback

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.android.gms.ads.nativead.NativeAd

import d3.AdLayoutType
import d3.NativeAdCallback
import d3.NativeAdLoader
import d3.NativeAdParams

import h3.SelectHomeLayoutBinding

import i4.BaseFragment

import k4.AppConfig

import n3.BackPressedCallback

import n4.UiUtils

@SuppressLint("QueryPermissionsNeeded")
class SelectHomeLayoutFragment : BaseFragment(), NativeAdCallback {

    lateinit var binding: SelectHomeLayoutBinding
    /**
     * selectedView is the panel last highlighted and oldView the panel still drawn as selected;
     * both hold one of binding.view1, view2 or view3.
     */
    lateinit var selectedView: View
    lateinit var oldView: View
    /**
     * Assigned in onViewCreated only when the fragment is attached to an activity.
     */
    lateinit var backPressedCallback: BackPressedCallback

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.select_home_screen_view, container, false)
        // Look up the layout's views; the first missing one is reported by its resource name
        var id = R.id.language_tv
        // The labeled run block lets each failed lookup leave with return@bindViews and fall
        // through to the throw below, while the success path returns binding.root from
        // onCreateView itself, since run is inline.
        run bindViews@{
            // Some TextViews are only required to exist and are not kept in the binding.
            if (c_2.q(id, view) as TextView? == null) return@bindViews
            id = R.id.nativeAdContainer
            val nativeAdContainer = c_2.q(id, view) as NativeAdView? ?: return@bindViews
            id = R.id.next_btn
            val nextBtn = c_2.q(id, view) as TextView? ?: return@bindViews
            id = R.id.one_c
            val oneC = c_2.q(id, view) as ImageView? ?: return@bindViews
            id = R.id.one_img_in_row_tv
            if (c_2.q(id, view) as TextView? == null) return@bindViews
            id = R.id.personalization_tv
            if (c_2.q(id, view) as TextView? == null) return@bindViews
            id = R.id.select_view_tv
            if (c_2.q(id, view) as TextView? == null) return@bindViews
            id = R.id.three_c
            val threeC = c_2.q(id, view) as ImageView? ?: return@bindViews
            id = R.id.three_img_in_row_tv
            if (c_2.q(id, view) as TextView? == null) return@bindViews
            id = R.id.topBar
            val topBar = c_2.q(id, view) as View? ?: return@bindViews
            id = R.id.two_c
            val twoC = c_2.q(id, view) as ImageView? ?: return@bindViews
            id = R.id.two_img_in_row_tv
            if (c_2.q(id, view) as TextView? == null) return@bindViews
            id = R.id.view1
            val view1 = c_2.q(id, view) as View? ?: return@bindViews
            id = R.id.view2
            val view2 = c_2.q(id, view) as View? ?: return@bindViews
            id = R.id.view3
            val view3 = c_2.q(id, view) as View? ?: return@bindViews

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            binding = SelectHomeLayoutBinding(
                view as ConstraintLayout, nativeAdContainer, nextBtn, oneC, threeC,
                topBar, twoC, view1, view2, view3
            )
            MainActivity.getEventLogger().logEvent("select_home_layout_fragment")
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


            return binding.root
        }
        // Reached only when a lookup returned null; id still holds that view's id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            UiUtils.setupScreen(it)
        }

        activity?.let {

            // Premium users, or a disabled remote flag, get e_2.H on the ad container instead of a
            // load.
            if (!MyApplication.isPremium && AppConfig.selectLayoutNativeEnabled) {

                // Layout type 5 adds a 20f corner radius and a stroke of width 5 to the other
                // branch's settings, matching getAdLayoutType's 5 to EIGHT_A. Color.parseColor
                // throws IllegalArgumentException if nativeButtonColor is not a valid colour
                // string. Attribute text is passed only for style 2, the same style that
                // getAttrBackground maps to ad_attribute.
                val params = if (AppConfig.nativeLayoutType == 5) {
                    NativeAdParams(binding.nativeAdContainer,
                        binding.nativeAdContainer.adFrame,
                        getAdLayoutType(),
                        it.getString(R.string.second_onboarding_native),
                        backgroundColor = ContextCompat.getColor(it, R.color.ad_background),
                        cornerRadius = 20f,
                        textColor = ContextCompat.getColor(it, R.color.text_color),
                        strokeColor = ContextCompat.getColor(it, R.color.ad_stroke),
                        strokeWidth = 5,
                        bodyTextColor = ContextCompat.getColor(it, R.color.text_color),
                        buttonColor = Color.parseColor(AppConfig.nativeButtonColor),
                        attributeBackground = getAttrBackground(),
                        attributeText = if(AppConfig.adAttributeStyle == 2)AppConfig.adAttributeText else null
                    )
                } else {
                    NativeAdParams(binding.nativeAdContainer,
                        binding.nativeAdContainer.adFrame,
                        getAdLayoutType(),
                        it.getString(R.string.second_onboarding_native),
                        backgroundColor = ContextCompat.getColor(it, R.color.ad_background),
                        textColor = ContextCompat.getColor(it, R.color.text_color),
                        bodyTextColor = ContextCompat.getColor(it, R.color.text_color),
                        buttonColor = Color.parseColor(AppConfig.nativeButtonColor),
                        attributeBackground = getAttrBackground(),
                        attributeText = if(AppConfig.adAttributeStyle == 2)AppConfig.adAttributeText else null
                    )
                }

                // Loads only when the ad frame has no child views, so an ad already placed there
                // is not loaded again.
                if (binding.nativeAdContainer.adFrame.childCount == 0) {
                    NativeAdLoader(it).loadAndShowAd(params, SelectLayoutAdCallback.instance)
                }

            }
            else {
                e_2.H(binding.nativeAdContainer)

            }
        }


        activity?.let {
            // The callback is tied to the fragment view's lifecycle, so it is removed when this
            // view is destroyed.
            backPressedCallback = BackPressedCallback(it, 2)
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, backPressedCallback
            )
        }
        // Makes this fragment the target of onNativeAdLoaded and hideNativeAd. onNativeImpression
        // and onDestroyView clear it.
        MyApplication.getInstance().nativeAdCallback = this
        // Set to true here and not reset anywhere in this fragment.
        MainActivity.selectLayoutOpened = true
        // Both start at view1, so resetOldView changes nothing until a different panel is
        // highlighted. For example, tapping view2 then makes it restore view1's background and
        // icon.
        selectedView = binding.view1
        oldView = binding.view1

        // Perform your initialization code here
        activity?.let {
            // Codes 0, 1 and 2 go to view1, view2 and view3, and their event names pair them with
            // three, two and one columns, the same icons that highlightSelectedView swaps. Code 3
            // is the next button.
            UiUtils.setOnClickWithEvent(binding.view1,it,"btn_three_column_clicked_select_layout_fragment", onClickListener = ColumnClickListener(this,
                0))
            UiUtils.setOnClickWithEvent(binding.view2,it,"btn_two_column_clicked_select_layout_fragment", onClickListener = ColumnClickListener(this,
                1))
            UiUtils.setOnClickWithEvent(binding.view3,it,"btn_one_column_clicked_select_layout_fragment", onClickListener = ColumnClickListener(this,
                2))
            UiUtils.setOnClickWithEvent(
                binding.nextBtn,
                it,
                "btn_next_clicked_select_layout_fragment",
                onClickListener = ColumnClickListener(this, 3)
            )
        }


    }

    /**
     * Works on the fragment passed in, not on this, and records the view in context.selectedView.
     * For example, view2 gets the selected background and twoC the two_c_selected icon. Any view
     * other than view1 and view2 falls to the else branch and changes oneC.
     */
    fun highlightSelectedView(context: SelectHomeLayoutFragment, view: View) {
        view.setBackgroundResource(R.drawable.selected_view_background)
        context.selectedView = view

        when (view) {
            context.binding.view1 -> {
                context.binding.threeC.setImageResource(R.drawable.three_c_selected)
            }

            context.binding.view2 -> {
                context.binding.twoC.setImageResource(R.drawable.two_c_selected)
            }

            else -> {
                context.binding.oneC.setImageResource(R.drawable.one_c_selected)
            }
        }
    }

    /**
     * Does nothing visible when the same panel is chosen again. For example, with oldView view1
     * and selectedView view2, view1 gets bg_rate_us and threeC goes back to three_c. oldView then
     * becomes view2. The else branch resets view3 for any oldView other than view1 and view2.
     */
    fun resetOldView(context: SelectHomeLayoutFragment) {
        if (context.oldView != context.selectedView) {
            when (context.oldView) {
                context.binding.view1 -> {
                    context.binding.view1.setBackgroundResource(R.drawable.bg_rate_us)
                    context.binding.threeC.setImageResource(R.drawable.three_c)

                }

                context.binding.view2 -> {
                    context.binding.view2.setBackgroundResource(R.drawable.bg_rate_us)
                    context.binding.twoC.setImageResource(R.drawable.two_c)
                }

                else -> {
                    context.binding.view3.setBackgroundResource(R.drawable.bg_rate_us)
                    context.binding.oneC.setImageResource(R.drawable.one_c)
                }
            }
        }
        context.oldView = context.selectedView
    }

    /**
     * Uses the same premium check and parameters as onViewCreated, but shows the already loaded ad
     * through showAd instead of loading one. Nothing happens if the fragment has no activity.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        activity?.let {
        if (!MyApplication.isPremium && AppConfig.selectLayoutNativeEnabled) {

            val params = if (AppConfig.nativeLayoutType == 5) {
                NativeAdParams(binding.nativeAdContainer,
                    binding.nativeAdContainer.adFrame,
                    getAdLayoutType(),
                    it.getString(R.string.second_onboarding_native),
                    backgroundColor = ContextCompat.getColor(it, R.color.ad_background),
                    cornerRadius = 20f,
                    textColor = ContextCompat.getColor(it, R.color.text_color),
                    strokeColor = ContextCompat.getColor(it, R.color.ad_stroke),
                    strokeWidth = 5,
                    bodyTextColor = ContextCompat.getColor(it, R.color.text_color),
                    buttonColor = Color.parseColor(AppConfig.nativeButtonColor),
                    attributeBackground = getAttrBackground(),
                    attributeText = if(AppConfig.adAttributeStyle == 2)AppConfig.adAttributeText else null
                )
            } else {
                NativeAdParams(binding.nativeAdContainer,
                    binding.nativeAdContainer.adFrame,
                    getAdLayoutType(),
                    it.getString(R.string.second_onboarding_native),
                    backgroundColor = ContextCompat.getColor(it, R.color.ad_background),
                    textColor = ContextCompat.getColor(it, R.color.text_color),
                    bodyTextColor = ContextCompat.getColor(it, R.color.text_color),
                    buttonColor = Color.parseColor(AppConfig.nativeButtonColor),
                    attributeBackground = getAttrBackground(),
                    attributeText = if(AppConfig.adAttributeStyle == 2)AppConfig.adAttributeText else null
                )
            }

            // As in onViewCreated, a frame that already has children keeps its content.
            if (binding.nativeAdContainer.adFrame.childCount == 0) {
                NativeAdLoader(it).showAd(params, ad)
            }
        }
        else
            e_2.H(binding.nativeAdContainer)
        }
    }

    /**
     * Clears the registration on every impression, whatever object is registered. A new ad is
     * preloaded only when the user is not premium, d_2.S returns true and nativeRefreshToggle is
     * on. The preload uses the native_home string, not the string used on this screen.
     */
    override fun onNativeImpression() {
        MyApplication.getInstance().nativeAdCallback = null
        activity?.let {
            Log.i("checklogsNative", "onNativeImpression:purchase" + !MyApplication.isPremium + " network  "+ d_2.S(it) + " toogle " + AppConfig.nativeRefreshToggle + " ")
            if (!MyApplication.isPremium && d_2.S(it) && AppConfig.nativeRefreshToggle) {
                 NativeAdLoader(it).preloadAd(it.resources.getString(R.string.native_home))
            }

        }
    }

    override fun onDestroyView() {
        // Clears the registration only if it still points to this fragment, so a callback
        // registered by another object is left in place.
        if (MyApplication.getInstance().nativeAdCallback === this) {
            MyApplication.getInstance().nativeAdCallback = null
        }
        super.onDestroyView()
    }

    /**
     * Needs binding, which is set in onCreateView.
     */
    override fun hideNativeAd() {
        e_2.H(binding.nativeAdContainer)
    }

    companion object {
        /**
         * Style 2 gives ad_attribute; style 1 and any other value give attr_background.
         */
        fun getAttrBackground(): Int {
            return when (AppConfig.adAttributeStyle) {
                1 -> {
                    R.drawable.attr_background
                }

                2 -> {

                    R.drawable.ad_attribute
                }

                else -> {
                    R.drawable.attr_background
                }
            }
        }
        /**
         * Maps 1 to SEVEN_A, 2 to SEVEN_B, 3 to TWO_A, 4 to TWO_B and 5 to EIGHT_A. Any other
         * value, such as 0 or 6, falls back to SEVEN_B, the same as 2.
         */
        fun getAdLayoutType(): AdLayoutType {
            return when (AppConfig.nativeLayoutType) {
                1 -> {
                    AdLayoutType.SEVEN_A
                }

                2 -> {
                    AdLayoutType.SEVEN_B
                }

                3 -> {
                   AdLayoutType.TWO_A
                }

                4 -> {
                   AdLayoutType.TWO_B
                }
                5 -> {
                    AdLayoutType.EIGHT_A
                }

                else -> {
                    AdLayoutType.SEVEN_B
                }
            }
        }
    }

}
