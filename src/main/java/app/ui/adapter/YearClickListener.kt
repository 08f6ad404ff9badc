/*
 * Sends the tapped label's position and its year text to the adapter's listener, or does nothing
 * when no listener is set.
 */
package app.ui.adapter

import android.view.View

class YearClickListener(
    private val adapter: YearAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = adapter.listener
        if (listener != null) {
            listener.onYearSelected(position, adapter.years[position].year)
        }
    }
}
