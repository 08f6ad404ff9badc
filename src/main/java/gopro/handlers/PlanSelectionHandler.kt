/*
 * Applies the six-month plan choice to the paywall when kind is 0; any other kind does nothing. It
 * sets the fragment's page limit to 3 and calls invalidateCards. Then, if the fragment is attached
 * to an activity, it raises and outlines the six-month card, flattens the monthly and annual cards
 * and sizes all three. The description text is set whether or not an activity is present.
 */
package gopro.handlers

import android.graphics.Color
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.GoProFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.invalidateCards
import app.ui.adlayout.isDarkMode

/**
 * kind 0: target is the GoProFragment.
 */
class PlanSelectionHandler(
    val target: Any,
    private val kind: Int
) : () -> Unit {

    // kind 0 selects the six-month plan on a GoProFragment.
    override fun invoke() {
        when (kind) {
            // A target that is not a GoProFragment throws ClassCastException here.
            0 -> (target as GoProFragment).let { fragment ->

                fragment.defaultPageLimit = 3

                fragment.invalidateCards()

                // Colours are resolved against the activity, so all card styling is skipped when
                // the fragment is detached.
                fragment.activity?.let { activity ->
                    fragment.binding.apply {

                        lifeMonthly.elevation = 0f
                        lifeSixMonths.elevation = 5f
                        lifeAnnual.elevation = 0f
                        lifeMonthly.strokeWidth = 0
                        lifeSixMonths.strokeColor = ContextCompat.getColor(activity, R.color.plan_button)
                        lifeAnnual.strokeColor = Color.TRANSPARENT
                        lifeMonthly.strokeColor = Color.TRANSPARENT
                        lifeAnnual.strokeWidth = 0
                        lifeSixMonths.strokeWidth = 1
                        lifeAnnual.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.ad_bg)
                        lifeMonthly.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.ad_bg)

                        // The selected card's tint depends on dark or light mode; the unselected
                        // cards always get the ad_bg tint.
                        if (activity.isDarkMode()) {
                            lifeSixMonths.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.life_selected)
                        } else {
                            lifeSixMonths.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.life_selected_light)
                        }

                        // Only the selected card goes through updateLayoutParams, which reassigns
                        // its params and requests a layout. The other two cards have their fields
                        // changed in place and are measured with their new sizes on that pass.
                        lifeSixMonths.updateLayoutParams {
                            height = fragment.resources.getDimension(R.dimen.life_time_api).toInt()
                            width = fragment.resources.getDimension(R.dimen.plan_api).toInt()
                        }

                        lifeMonthly.layoutParams.width = fragment.resources.getDimension(R.dimen.plan).toInt()
                        lifeMonthly.layoutParams.height = fragment.resources.getDimension(R.dimen.plan).toInt()

                        lifeAnnual.layoutParams.width = fragment.resources.getDimension(R.dimen.plan).toInt()
                        lifeAnnual.layoutParams.height = fragment.resources.getDimension(R.dimen.plan).toInt()
                    }
                }

                fragment.binding.descriptionText.text =
                    fragment.resources.getString(R.string.description_three)
            }

        }
    }
}
