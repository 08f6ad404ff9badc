/*
 * Handles clicks on an adapter row in one of two ways: it removes a screenshot from a
 * ScreenshotAdapter, or it passes a pet to a PetAdapter's listener. The row position is captured
 * when the row is bound.
 */
package app.feedback.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.PetAdapter

class ActionClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // kind 0 removes a screenshot, any other kind edits a pet
        when (kind) {
            0 -> {
                val screenshotAdapter = adapter as ScreenshotAdapter
                // Position 0 is never removed, so with Uris [add, a, b] only positions 1 and 2 do
                // anything. The full refresh rebinds every row, so each listener captures its new
                // position.
                if (screenshotAdapter.imageUris.size > 1 && position in 1 until screenshotAdapter.imageUris.size) {
                    screenshotAdapter.imageUris.removeAt(position)
                    screenshotAdapter.notifyDataSetChanged()
                }
            }

            else -> {
                val petAdapter = adapter as PetAdapter
                // When no listener is set, the pet lookup is skipped.
                petAdapter.pets.run { petAdapter.listener?.onPetEdit(this[position]) }
            }
        }

    }
}
