/*
 * Shows a premium purchase screen with three plan cards, a paged carousel and a close button.
 * onCreateView inflates the layout, looks up each listed child view in turn, builds a GoProBinding
 * from them, applies theme and language styling, and clears the shared loading dialog.
 * onViewCreated then styles the cards, fills in prices from BillingManager, and wires up the click
 * handlers and the pager. Because binding is lateinit, styleCards, onResume and invalidateCards
 * all require onCreateView to have completed. MainActivity.isAppStart is set to false while the
 * view is built and back to true in onDestroy.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

import com.android.billingclient.api.BillingClient
import com.obbetor.iap.billing.model.ErrorType
import com.obbetor.iap.billing.model.ProductPriceInfo
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics

import gopro.handlers.GoProBackCallback
import gopro.handlers.GoProPageChangeListener
import gopro.handlers.GoProPagerAdapter
import gopro.handlers.PlanSelectionHandler
import gopro.handlers.SelectAnnualPlan
import gopro.handlers.SelectMonthlyPlan
import gopro.handlers.SplashExitHandler

import app.pronunciation.MultiActionLambda
import ads.AdHolder
import base.BaseFragment
import app.billing3.BillingManager
import app.ui.binding.GoProBinding
import app.dialog.LoadingDialog
import app.prefs.PreferencesManager
import app.ui.adlayout.hideSystemBars
import app.ui.adlayout.isDarkMode
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.setClickListener
import app.ui.adlayout.showSystemBars
import androidx.viewbinding.ViewBindings

import java.util.Locale

class GoProFragment : BaseFragment() {

    lateinit var binding: GoProBinding
    /**
     * Registered with viewLifecycleOwner in onViewCreated, so the dispatcher drops it when this
     * fragment's view is destroyed.
     */
    lateinit var backPressedCallback: GoProBackCallback

    /**
     * The lazy block runs context!! only on the first read of preferences.value, which happens in
     * onCreateView after attachment; a read before the fragment is attached would throw.
     */
    val preferences = lazy {
        PreferencesManager(context!!)
    }
    var defaultPageLimit =2
    /**
     * Stays null until onViewCreated creates the adapter, and only when an activity is present.
     */
    var pagerAdapter: GoProPagerAdapter? =null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558572, container, false)
        // Id of the required child view being looked up; reported if it is missing
        var missingId = 2131362027
        // Each lookup that returns null leaves this block through return@run, so control reaches
        // the throw after it with missingId naming the view that failed; only a complete set of
        // views returns the root.
        run {
            val separator: View = ViewBindings.findChildViewById(view, 2131362027) ?: return@run
            missingId = 2131362099
            val crossButton: ImageButton = ViewBindings.findChildViewById(view, 2131362099) ?: return@run
            missingId = 2131362119
            val actionText: TextView = ViewBindings.findChildViewById(view, 2131362119) ?: return@run
            missingId = 2131362257
            // The result of this lookup and of the other unassigned lookups is discarded; they
            // only confirm that the view exists, and each one still aborts the block when missing.
            ViewBindings.findChildViewById<TextView>(view, 2131362257) ?: return@run
            missingId = 2131362443
            ViewBindings.findChildViewById<Guideline>(view, 2131362443) ?: return@run
            missingId = 2131362444
            ViewBindings.findChildViewById<Guideline>(view, 2131362444) ?: return@run
            missingId = 2131362445
            ViewBindings.findChildViewById<Guideline>(view, 2131362445) ?: return@run
            missingId = 2131362449
            ViewBindings.findChildViewById<Guideline>(view, 2131362449) ?: return@run
            missingId = 2131362451
            ViewBindings.findChildViewById<TextView>(view, 2131362451) ?: return@run
            missingId = 2131362452
            ViewBindings.findChildViewById<TextView>(view, 2131362452) ?: return@run
            missingId = 2131362453
            ViewBindings.findChildViewById<TextView>(view, 2131362453) ?: return@run
            missingId = 2131362492
            val themedImage: ImageView = ViewBindings.findChildViewById(view, 2131362492) ?: return@run
            missingId = 2131362542
            val firstIndicator: ImageView = ViewBindings.findChildViewById(view, 2131362542) ?: return@run
            missingId = 2131362543
            val secondIndicator: ImageView = ViewBindings.findChildViewById(view, 2131362543) ?: return@run
            missingId = 2131362569
            val monthlyCard: MaterialCardView = ViewBindings.findChildViewById(view, 2131362569) ?: return@run
            missingId = 2131362570
            val sixMonthsCard: MaterialCardView = ViewBindings.findChildViewById(view, 2131362570) ?: return@run
            missingId = 2131362571
            val lifeTime: MaterialCardView = ViewBindings.findChildViewById(view, 2131362571) ?: return@run
            missingId = 2131362568
            val lifetimePrice: TextView = ViewBindings.findChildViewById(view, 2131362568) ?: return@run
            missingId = 2131362580
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362580) ?: return@run
            missingId = 2131362817
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362817) ?: return@run
            missingId = 2131362818
            val monthlyPrice: TextView = ViewBindings.findChildViewById(view, 2131362818) ?: return@run
            missingId = 2131362939
            val detailText: TextView = ViewBindings.findChildViewById(view, 2131362939) ?: return@run
            missingId = 2131363052
            val sixMonthsPrice: TextView = ViewBindings.findChildViewById(view, 2131363052) ?: return@run
            missingId = 2131363084
            ViewBindings.findChildViewById<ImageView>(view, 2131363084) ?: return@run
            missingId = 2131363129
            ViewBindings.findChildViewById<TextView>(view, 2131363129) ?: return@run
            missingId = 2131363131
            ViewBindings.findChildViewById<LinearLayout>(view, 2131363131) ?: return@run
            missingId = 2131363283
            ViewBindings.findChildViewById<TextView>(view, 2131363283) ?: return@run
            missingId = 2131363289
            val footnoteText: TextView = ViewBindings.findChildViewById(view, 2131363289) ?: return@run
            missingId = 2131363309
            val viewPager: ViewPager = ViewBindings.findChildViewById(view, 2131363309) ?: return@run
            missingId = 2131363338
            ViewBindings.findChildViewById<LinearLayout>(view, 2131363338) ?: return@run

            // The inflated root is cast to ConstraintLayout, so a layout with any other root type
            // fails here with ClassCastException.
            binding = GoProBinding(view as ConstraintLayout, separator, crossButton, actionText, themedImage,
                firstIndicator, secondIndicator, monthlyCard, sixMonthsCard, lifeTime, lifetimePrice,
                monthlyPrice, detailText, sixMonthsPrice, footnoteText, viewPager)

            activity?.let {
                it.hideSystemBars()
                if (activity?.isDarkMode() == true) {
                    binding.themedImage.setImageResource(2131231541)
                    binding.crossButton.imageTintList = ContextCompat.getColorStateList(it, 2131100709)
                } else {
                    binding.themedImage.setImageResource(2131231542)
                    binding.crossButton.imageTintList = ContextCompat.getColorStateList(it, 2131099717)
                }
                // With no stored language, the Locale argument is null, and
                // TextUtils.getLayoutDirectionFromLocale treats null as left-to-right; a code such
                // as "ar" gives right-to-left, and "en" gives left-to-right.
                val language = preferences.value.getString("currentLanguage")
                if (TextUtils.getLayoutDirectionFromLocale(language?.let { code -> Locale(code) }) == View.LAYOUT_DIRECTION_LTR) {
                    binding.viewPager.layoutDirection = View.LAYOUT_DIRECTION_LTR
                } else {
                    binding.viewPager.layoutDirection = View.LAYOUT_DIRECTION_RTL
                }
            }
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached; that exception is swallowed, and the static reference is cleared
            // afterwards in either case.
            try {
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
            } catch (e: IllegalArgumentException) {
            }
            LoadingDialog.dialog = null
            // Stays false while this screen exists; onDestroy sets it back.
            MainActivity.isAppStart = false
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Returns without changes when no activity is attached. It gives the lifetime card the
     * emphasis (elevation 5, a 1-pixel stroke, its own tint and its own width and height) and
     * flattens the other two cards, which take one dimension for both width and height and so come
     * out square.
     */
    fun styleCards() {
        val context = activity ?: return
        binding.monthlyCard.elevation = 0f
        binding.sixMonthsCard.elevation = 0f
        binding.lifeTime.elevation = 5f
        binding.monthlyCard.strokeWidth = 0
        binding.lifeTime.strokeColor = ContextCompat.getColor(context, 2131100677)
        binding.sixMonthsCard.strokeColor = Color.TRANSPARENT
        binding.monthlyCard.strokeColor = Color.TRANSPARENT
        binding.lifeTime.strokeWidth = 1
        binding.sixMonthsCard.strokeWidth = 0
        ContextCompat.getColorStateList(context, 2131100676)
        binding.monthlyCard.backgroundTintList = ContextCompat.getColorStateList(context, 2131099738)
        binding.sixMonthsCard.backgroundTintList = ContextCompat.getColorStateList(context, 2131099738)
        if (context.isDarkMode()) {
            binding.lifeTime.backgroundTintList = ContextCompat.getColorStateList(context, 2131100676)
        } else {
            binding.lifeTime.backgroundTintList = ContextCompat.getColorStateList(context, 2131099739)
        }
        // lifeTime gets its params reassigned, which requests a new layout; the monthly and
        // six-month cards are changed in place.
        val params: ViewGroup.LayoutParams = binding.lifeTime.layoutParams
        params.height = resources.getDimension(2131165184).toInt()
        params.width = resources.getDimension(2131165773).toInt()
        binding.lifeTime.layoutParams = params
        binding.monthlyCard.layoutParams.width = resources.getDimension(2131165762).toInt()
        binding.monthlyCard.layoutParams.height = resources.getDimension(2131165762).toInt()
        binding.sixMonthsCard.layoutParams.width = resources.getDimension(2131165762).toInt()
        binding.sixMonthsCard.layoutParams.height = resources.getDimension(2131165762).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The shared banner's flag and reference are cleared together, so later code sees no
            // ad after it is destroyed here.
            if (AdHolder.hasAdView) {
                AdHolder.adView?.destroy()
                AdHolder.adView = null
                AdHolder.hasAdView = false
            }
            logAnalyticsEvent("on_create_premium_screen")
            FirebaseAnalytics.getInstance(it)
            styleCards()
            activity?.let {
                backPressedCallback = GoProBackCallback(this)
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
            }
            // This direction comes from the resource configuration, whereas onCreateView sets the
            // pager's direction from the stored language. RTL starts on page 1 and highlights the
            // second indicator; LTR starts on page 0 and highlights the first. onResume repeats
            // this same choice.
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                binding.viewPager.currentItem = 1
                binding.secondIndicator.setImageResource(2131231338)
            } else {
                binding.viewPager.currentItem = 0
                binding.firstIndicator.setImageResource(2131231338)
            }
            var lifetimeInfo: ProductPriceInfo? = null
            // Takes the first in-app product with id "fullproduct". Its ProductPriceInfo has empty
            // base-plan and offer keys and duration "lifeTime". Any exception thrown during the
            // scan leaves lifetimeInfo null.
            try {
                for (details in BillingManager.productDetails.value) {
                    if (details.productType == BillingClient.ProductType.INAPP && details.productId == "fullproduct") {
                        lifetimeInfo = ProductPriceInfo().apply {
                            title = details.title
                            type = details.productType
                            subsKey = details.productId
                            productBasePlanKey = ""
                            productOfferKey = ""
                            // When oneTimePurchaseOfferDetails is null, the safe call yields null,
                            // and toString() turns that into the text "null".
                            price = details.oneTimePurchaseOfferDetails?.formattedPrice.toString()
                            duration = "lifeTime"
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                // Failures fall through to the not-found handling below
            }
            // The error is reported only if an errorHandler is set; screen setup continues either
            // way.
            if (lifetimeInfo == null) {
                BillingManager.logMessage("IN-APP Product Price not found because product is missing")
                BillingManager.errorHandler?.handleError(ErrorType.PRODUCT_NOT_EXIST)
            }
            // A null price sets null text, which leaves the label empty. The same applies to the
            // subscription prices, which are looked up by base-plan key.
            binding.lifetimePrice.text = lifetimeInfo?.price
            binding.monthlyPrice.text = BillingManager.getProductPriceInfo("baseplanmonthly")?.price
            binding.sixMonthsPrice.text = BillingManager.getProductPriceInfo("baseplan6months")?.price
            // Each card and the close button get an analytics event name plus an action handler;
            // actionText gets only the action. The six-month card and close button handlers both
            // receive 0 as their second argument.
            activity?.let { context ->

                binding.monthlyCard.setClickListener(context,"premium_monthly_clicked", action = SelectMonthlyPlan(this))
                binding.lifeTime.setClickListener(context,"premium_lifetime_clicked", action = SelectAnnualPlan(this))
                binding.sixMonthsCard.setClickListener(context,"premium_six_months_clicked", action = PlanSelectionHandler(this, 0))
                binding.crossButton.setClickListener(context,"premium_cross_btn_clicked", action = SplashExitHandler(this, 0))
                binding.actionText.setClickListener(action = MultiActionLambda(1, this, context))


            }

            activity?.let {
                // The adapter is given the activity's LayoutInflater before it is attached to the
                // pager.
                pagerAdapter = GoProPagerAdapter().apply {
                    inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                }
                binding.viewPager.adapter = pagerAdapter
                // A limit of 2 keeps up to two pages on each side of the current one alive off
                // screen.
                binding.viewPager.offscreenPageLimit = 2

                // Page changes are delegated to GoProPageChangeListener, which receives this
                // fragment.
                binding.viewPager.addOnPageChangeListener(GoProPageChangeListener(this))


                pagerAdapter!!.notifyDataSetChanged()
            }


        }

    }



    /**
     * Re-applies the start page and indicator on every resume, so returning to the screen moves
     * the pager back to the first page for the current direction.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            if(resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                binding.viewPager.currentItem = 1
                binding.secondIndicator.setImageResource(2131231338)
            }else{
                binding.viewPager.currentItem = 0
                binding.firstIndicator.setImageResource(2131231338)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // isRemoving is true only while the fragment is being removed, so the system bars hidden
        // in onCreateView come back on leaving the screen, not on an ordinary pause.
        if (isRemoving) {
            activity?.showSystemBars()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the flag that onCreateView cleared.
        MainActivity.isAppStart = true
    }



}

/**
 * Forces all three plan cards to redraw. It reads the lateinit binding, so calling it before
 * onCreateView completes throws UninitializedPropertyAccessException.
 */
fun GoProFragment.invalidateCards() {
    binding.lifeTime.invalidate()
    binding.sixMonthsCard.invalidate()
    binding.monthlyCard.invalidate()
}
