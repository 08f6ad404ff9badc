/*
 * Handles check changes for chipSecond. Each toggle logs an analytics event, then paints the chip
 * colorPrimaryDark8 when checked or colorChip8 when unchecked. The text color stays the same in
 * both states.
 */
package app.feedback.ui

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.logAnalyticsEvent
import app.ui.binding.SearchFilterBinding
import androidx.core.content.ContextCompat

/** Styles the "How to Use" chip when it is checked or unchecked. */
class HowToUseChipListener(
    val binding: SearchFilterBinding,
    val activity: FragmentActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Logged on every toggle, including unchecking.
        binding.logAnalyticsEvent("feedback_donot_know_how_to_use")
        // Read from the binding, so the compoundButton argument plays no part in which chip is
        // restyled.
        val chip = binding.chipSecond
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
