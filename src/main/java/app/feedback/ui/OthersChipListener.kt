/*
 * Handles check changes for chipFive. Every change logs an analytics event, then recolors the
 * chip's background: colorPrimaryDark8 when checked, colorChip8 when unchecked. The text color is
 * the same in both states.
 */
package app.feedback.ui

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.logAnalyticsEvent
import app.ui.binding.SearchFilterBinding
import androidx.core.content.ContextCompat

/** Styles the "Others" chip when it is checked or unchecked. */
class OthersChipListener(
    val binding: SearchFilterBinding,
    val activity: FragmentActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Sent for both directions of the toggle, before any styling.
        binding.logAnalyticsEvent("feedback_others")
        // Always binding.chipFive, whichever button the callback reports.
        val chip = binding.chipFive
        if (isChecked) {
            // Checking this chip hides the missing-selection label.
            binding.labelOne.visibility = View.GONE
            chip.chipBackgroundColor = ContextCompat.getColorStateList(activity, R.color.colorPrimaryDark8)
            chip.setTextColor(ContextCompat.getColor(activity, R.color.white_enabled))
        } else {
            chip.chipBackgroundColor = ContextCompat.getColorStateList(activity, R.color.colorChip8)
            chip.setTextColor(ContextCompat.getColor(activity, R.color.white_enabled))
        }
    }
}
