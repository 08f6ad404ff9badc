/*
 * Function object that dismisses its MonthYearPickerSheet when invoked.
 */
package app.rallarel

class DismissLambda(
    private val owner: MonthYearPickerSheet
) : () -> Unit {
    override fun invoke() = owner.dismiss()
}
