/*
 * Passes the pet at the card's bound position to the listener's onPetSelected, or does nothing
 * when no listener is set.
 */
package app.ui.adapter

import android.view.View

class PetClickListener(
    private val adapter: PetAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = adapter.listener
        if (listener != null) {
            listener.onPetSelected(adapter.pets[position])
        }
    }
}
