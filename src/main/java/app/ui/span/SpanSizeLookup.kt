package app.ui.span

import androidx.recyclerview.widget.GridLayoutManager
import app.prefs.PreferencesManager

/** Span sizes of the home sound grid (span count from the "span" preference): each cell takes one span. */
class SpanSizeLookup(private val preferences: PreferencesManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
