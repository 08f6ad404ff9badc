package callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** A language screen told which row of its LanguageAdapter was picked. */
interface LanguageSelector {
    fun onLanguageSelected(code: String?, selectedView: View, wholeItem: ConstraintLayout)
}
