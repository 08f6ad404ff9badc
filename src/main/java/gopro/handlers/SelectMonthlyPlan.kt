/*
 * Applies the monthly plan choice to the paywall, with the monthly card as the selected one. It
 * sets the page limit to 1 and calls invalidateCards. It styles the three cards only when an
 * activity is attached, and sets the description_three text in every case.
 */
package gopro.handlers

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.GoProFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.invalidateCards
import app.ui.adlayout.isDarkMode

class SelectMonthlyPlan(
    private val fragment: GoProFragment
) : () -> Unit {

    override fun invoke(): Unit {

        fragment.defaultPageLimit = 1

        fragment.invalidateCards()

        // When the fragment is detached, the card styling below is skipped, but the description
        // still changes.
        fragment.activity?.let { activity ->

            // Highlight the monthly card and shrink the other two.
            fragment.binding.apply {

                // Elevation 5 with a 1-pixel plan_button stroke marks the selected card; the
                // others get zero elevation, zero stroke width and a transparent stroke.
                lifeMonthly.elevation = 5f
                lifeSixMonths.elevation = 0f
                lifeAnnual.elevation = 0f
                lifeMonthly.strokeWidth = 1
                lifeMonthly.strokeColor = ContextCompat.getColor(activity, R.color.plan_button)
                lifeSixMonths.strokeColor = Color.TRANSPARENT
                lifeAnnual.strokeColor = Color.TRANSPARENT
                lifeAnnual.strokeWidth = 0
                lifeSixMonths.strokeWidth = 0
                lifeAnnual.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.ad_bg)
                lifeSixMonths.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.ad_bg)

                // The selected card's tint is life_selected in dark mode and life_selected_light
                // in light mode.
                if (activity.isDarkMode()) {
                    lifeMonthly.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.life_selected)
                } else {
                    lifeMonthly.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.life_selected_light)
                }

                // The selected card gets the larger life_time_api height and plan_api width, and
                // updateLayoutParams requests a layout. The other two cards are given the plan
                // dimension for both sides in place.
                lifeMonthly.updateLayoutParams {
                    height = fragment.resources.getDimension(R.dimen.life_time_api).toInt()
                    width = fragment.resources.getDimension(R.dimen.plan_api).toInt()
                }

                lifeSixMonths.layoutParams.width = fragment.resources.getDimension(R.dimen.plan).toInt()
                lifeSixMonths.layoutParams.height = fragment.resources.getDimension(R.dimen.plan).toInt()

                lifeAnnual.layoutParams.width = fragment.resources.getDimension(R.dimen.plan).toInt()
                lifeAnnual.layoutParams.height = fragment.resources.getDimension(R.dimen.plan).toInt()

            }
        }

        fragment.binding.descriptionText.text =
            fragment.resources.getString(R.string.description_three)
    }
}
