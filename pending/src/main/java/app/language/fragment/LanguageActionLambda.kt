package app.language.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.config.AppConfig
import app.rallarel.MonthYearPickerSheet
import app.ui.adlayout.findNavControllerSafely
import config.ContextColors
import app.ui.binding.NativeAdSearchBinding
import java.util.Calendar

class LanguageActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : () -> Unit {
    override fun invoke() {
        // Kind 0 applies the chosen language; any other kind toggles the month list of the picker
        if (kind == 0) {
            val binding = target as NativeAdSearchBinding
            val fragment = extra as LanguageFragment
            if (binding.selectedImage.isSelected) {
                // The chosen code is stored only when the checkmark is selected. Otherwise
                // restoreSavedLanguage applies whatever was stored before.
                fragment.getPreferences().putString(fragment.languageKey, fragment.currentLang.code)
            }
            fragment.restoreSavedLanguage()
            fragment.getPreferences().putBoolean("is_lang_changed", true)
            // recreate() only schedules the restart, so the pop below still runs in this call.
            fragment.activity?.recreate()
            if (fragment.findNavControllerSafely()?.currentDestination?.id == R.id.languageFragment) fragment.findNavControllerSafely()
                ?.popBackStack()
            return
        }
        val sheet = target as MonthYearPickerSheet
        // The month list acts as a toggle, and its current visibility decides open or close.
        if (sheet.getBinding().monthList.visibility == View.VISIBLE) {
            sheet.getBinding().monthList.visibility = View.GONE
            // Collapsing casts extra to the activity, while opening uses sheet.activity instead.
            val drawable = ContextColors.getDrawable(extra as FragmentActivity, R.drawable.baseline_keyboard_arrow_down_24)
            sheet.getBinding().yearArrow.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null
            )
        } else {
            // Opening needs an attached activity. When the sheet is detached the list stays
            // hidden.
            sheet.activity?.let { activity ->
                sheet.getBinding().monthList.visibility = View.VISIBLE
                val upArrow = ContextColors.getDrawable(activity, R.drawable.baseline_keyboard_arrow_up_24)
                val downArrow = ContextColors.getDrawable(activity, R.drawable.baseline_keyboard_arrow_down_24)
                sheet.getBinding().yearArrow.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, upArrow, null
                )
                sheet.getBinding().monthArrow.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, downArrow, null
                )
                // Only one picker shows at a time, so the year picker is hidden.
                sheet.getBinding().yearPicker.visibility = View.GONE

                sheet.getBinding().monthList.adapter = sheet.adapter
                val currentMonth = Calendar.getInstance()
                    .get(Calendar.MONTH)
                // When no month is selected, the current one is marked. Calendar.MONTH is
                // zero-based, so March gives index 2.
                if (AppConfig.months.indexOfFirst { month -> month.isSelected } == -1) {
                    val months = AppConfig.months
                    months[currentMonth].isSelected = true
                    val adapter = sheet.adapter
                    adapter.options.clear()
                    adapter.options.addAll(months)
                    adapter.notifyDataSetChanged()
                }
                // This gets the current month index even when a different month is already
                // selected.
                sheet.getBinding().monthList.q0(currentMonth)
            }
        }
    }
}
