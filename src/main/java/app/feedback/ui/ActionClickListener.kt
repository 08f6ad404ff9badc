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
        // any kind but 0 edits a pet (kind 0, the feedback screen's screenshot removal, is not built
        // here: ScreenshotAdapter is not in this build)
        when (kind) {
            else -> {
                val petAdapter = adapter as PetAdapter
                // The position indexes pets directly; with no listener set, nothing happens.
                petAdapter.pets.run { petAdapter.listener?.onPetEdit(this[position]) }
            }
        }

    }
}
