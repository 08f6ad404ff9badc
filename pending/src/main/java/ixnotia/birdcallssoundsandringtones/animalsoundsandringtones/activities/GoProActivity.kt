/*
 * Builds the upgrade screen, where one of three plan cards can be chosen and each choice is
 * recorded as an analytics event. onCreate inflates the layout, checks that every expected child
 * view exists, wraps them in the binding, and then wires the click handlers. setupCardStyles draws
 * the lifetime card as the highlighted one. Clicking a card runs the companion helpers:
 * refreshCards redraws the three cards and logAnalyticsEvent sends an event named after the
 * action. The helpers read binding and firebaseAnalytics, so onCreate must assign both first.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.bumptech.glide.c_2
import com.google.android.gms.internal.ads.wj1
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics

import base.BaseActivity

import colors.ColorResolver

import config.AppTexts

import databinding.ActivityGoProBinding

import extensions.setClickAction

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

class GoProActivity : BaseActivity() {
    /**
     * Card clicks set this: 0 for monthly, 1 for lifetime and 2 for yearly. It starts at 2.
     */
    var mode: Int = 2
    lateinit var binding: ActivityGoProBinding
    /**
     * Stays null until onCreate assigns it, and logAnalyticsEvent sends nothing while it is null.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_go_pro, null, false)

        // Finds a required child view, failing with the resource name of the first one that is missing.
        fun requireChild(id: Int): View {
            val child: View? = c_2.s(view, id)
            // The message uses the full resource name in package:type/entry form, such as the
            // btnClose id, so a missing view is named.
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val appOpenBackground = requireChild(R.id.app_open_background)
        val btnClose = requireChild(R.id.btnClose) as ImageButton
        val btnGoPro = requireChild(R.id.btnGoPro) as Button
        val details = requireChild(R.id.details) as TextView
        val guideline3 = requireChild(R.id.guideline3) as Guideline
        val guideline4 = requireChild(R.id.guideline4) as Guideline
        val guideline5 = requireChild(R.id.guideline5) as Guideline
        val header = requireChild(R.id.header) as TextView
        val header1 = requireChild(R.id.header1) as TextView
        val header2 = requireChild(R.id.header2) as TextView
        val imageBg = requireChild(R.id.image_bg) as ImageView
        val lifeMonthly = requireChild(R.id.life_monthly) as MaterialCardView
        val lifeTime = requireChild(R.id.life_time) as MaterialCardView
        val lifeYearly = requireChild(R.id.life_yearly) as MaterialCardView
        // These results are dropped. The calls only make onCreate fail if the layout lacks these
        // views.
        requireChild(R.id.monthly) as TextView
        requireChild(R.id.no_ads) as TextView
        val price = requireChild(R.id.price) as TextView
        requireChild(R.id.price1) as TextView
        requireChild(R.id.price2) as TextView
        requireChild(R.id.seamleass) as TextView
        val star = requireChild(R.id.star) as ImageView
        val textView2 = requireChild(R.id.textView2) as TextView
        val textView3 = requireChild(R.id.textView3) as TextView
        val unlimted = requireChild(R.id.unlimted) as TextView
        val yearly = requireChild(R.id.yearly) as TextView
        // The arguments are positional, so their order must match the binding constructor's
        // parameter list.
        binding = ActivityGoProBinding(
            view as ConstraintLayout, appOpenBackground, btnClose, btnGoPro, details,
            guideline3, guideline4, guideline5, header, header1, header2, imageBg,
            lifeMonthly, lifeTime, lifeYearly, price, star, textView2, textView3,
            unlimted, yearly
        )
        // binding is assigned before setupCardStyles and the click handlers run, because reading a
        // lateinit property before assignment throws.
        setContentView(binding.root)
        wj1.t().C("go_pro_activity")
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setupCardStyles()
        binding.details.setText(AppTexts.details)
        // Each card handler redraws all cards, stores that card's mode and logs an event such as
        // life_monthly_selected.
        binding.lifeMonthly.setClickAction {
            refreshCards(this@GoProActivity)
            mode = 0
            logAnalyticsEvent(this@GoProActivity, "life_monthly_selected")
        }
        binding.lifeTime.setClickAction {
            refreshCards(this@GoProActivity)
            mode = 1
            logAnalyticsEvent(this@GoProActivity, "life_time_selected")
        }
        binding.lifeYearly.setClickAction {
            refreshCards(this@GoProActivity)
            mode = 2
            logAnalyticsEvent(this@GoProActivity, "life_yearly_selected")
        }
        // Closing finishes the activity without logging an event.
        binding.btnClose.setClickAction { finish() }
        binding.btnGoPro.setClickAction {
            logAnalyticsEvent(
                this@GoProActivity,
                "go_pro_button_clicked"
            )
        }
    }

    /**
     * The lifetime card is highlighted with elevation 5, a 1px sunglow stroke, a sunglow header
     * and a 90sdp square. The monthly and yearly cards are flat and have no stroke, a grey header
     * colour and an 80sdp square. onCreate calls this once.
     */
    fun setupCardStyles() {
        binding.lifeMonthly.elevation = 0f
        binding.lifeYearly.elevation = 0f
        binding.lifeTime.elevation = 5f
        binding.lifeMonthly.strokeWidth = 0
        binding.lifeTime.setStrokeColor(ColorResolver.getColor(this, R.color.sunglow))
        binding.lifeYearly.setStrokeColor(0)
        binding.lifeMonthly.setStrokeColor(0)
        binding.lifeTime.strokeWidth = 1
        binding.lifeYearly.strokeWidth = 0
        (binding.lifeMonthly.findViewById<TextView>(R.id.header1))
            .setBackgroundColor(ColorResolver.getColor(this, R.color.un_selected_card))
        (binding.lifeYearly.findViewById<TextView>(R.id.header2))
            .setBackgroundColor(ColorResolver.getColor(this, R.color.un_selected_card))
        (binding.lifeTime.findViewById<TextView>(R.id.header))
            .setBackgroundColor(ColorResolver.getColor(this, R.color.sunglow))
        // Assigning layoutParams back to the view makes it lay out again at the new size.
        val params = binding.lifeTime.layoutParams
        // getDimension returns pixels as a float, and toInt truncates, so 90.7 becomes 90.
        params.height = resources.getDimension(R.dimen._90sdp).toInt()
        params.width = resources.getDimension(R.dimen._90sdp).toInt()
        binding.lifeTime.layoutParams = params
        binding.lifeMonthly.layoutParams.width = resources.getDimension(R.dimen._80sdp).toInt()
        binding.lifeMonthly.layoutParams.height = resources.getDimension(R.dimen._80sdp).toInt()
        binding.lifeYearly.layoutParams.width = resources.getDimension(R.dimen._80sdp).toInt()
        binding.lifeYearly.layoutParams.height = resources.getDimension(R.dimen._80sdp).toInt()
    }

    companion object {
        @JvmStatic
        fun refreshCards(activity: GoProActivity) {
            // invalidate only schedules a redraw. It changes no stroke, elevation or size.
            activity.binding.lifeTime.invalidate()
            activity.binding.lifeYearly.invalidate()
            activity.binding.lifeMonthly.invalidate()
        }

        @JvmStatic
        fun logAnalyticsEvent(activity: GoProActivity, event: String?) {
            val bundle = Bundle()
            // The bundle holds one entry, and both its key and its value are the event name.
            bundle.putString(event, event)
            // Without an analytics instance the event is dropped and no error is raised.
            if (activity.firebaseAnalytics != null) {
                val analyticsImpl = activity.firebaseAnalytics!!.a
                analyticsImpl.f(q1_2(analyticsImpl, null, event, bundle, false))
            }
        }
    }
}
