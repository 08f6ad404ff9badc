/*
 * Handles check changes for chipThree. Each change logs an analytics event, then sets the chip's
 * background to colorPrimaryDark8 when checked or colorChip8 when unchecked. The text color is
 * identical either way.
 */
package app.feedback.ui

import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.binding.SearchFilterBinding
import androidx.core.content.ContextCompat

/** Styles the "filters not applied" chip when it is checked or unchecked; checking it hides the missing-selection label. */
class FiltersNotAppliedChipListener(
    val binding: SearchFilterBinding,
    val activity: FragmentActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Logged on every toggle, whether the chip becomes checked or unchecked.
        binding.logAnalyticsEvent("feedback_filters_not_applied")
        // The chip is read from the binding, not from compoundButton, so this listener always
        // styles chipThree.
        val chip = binding.chipThree
        if (isChecked) {
            chip.chipBackgroundColor = ContextCompat.getColorStateList(activity, R.color.colorPrimaryDark8)
            chip.setTextColor(ContextCompat.getColor(activity, R.color.white_enabled))
            // Unchecking never restores the label; only other code can show it again.
            binding.labelOne.makeGone()
        } else {
            chip.chipBackgroundColor = ContextCompat.getColorStateList(activity, R.color.colorChip8)
            chip.setTextColor(ContextCompat.getColor(activity, R.color.white_enabled))
        }
    }
}
