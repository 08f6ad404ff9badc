package detection

import android.view.View
import app.ui.adlayout.setClickListener

/** setClickListener's debounced click, handing [action] the view that was clicked. */
fun View.setOnDebouncedClick(action: (View) -> Unit) = setClickListener { action(this) }
