/*
 * Forwards a tapped option row's bound position to the adapter's click handler, or does nothing
 * when no handler is set.
 */
package app.ui.adapter

import android.view.View

class OptionClickListener(
    private val adapter: OptionAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val handler = adapter.clickHandler
        if (handler != null) {
            handler.onOptionClick(position)
        }
    }
}
