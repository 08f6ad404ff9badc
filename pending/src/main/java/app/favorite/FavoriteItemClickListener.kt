package app.favorite

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.favorite.FavoriteFragment
import app.common.AppGlobals
import ea.V_2

class FavoriteItemClickListener(
    val position: Int,
    val adapter: FavoriteAnimalAdapter,
    val holder: FavoriteViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks on a detached holder or on a position past the end of the list are ignored.
        if (holder.adapterPosition != RecyclerView.NO_POSITION && position <=
            adapter.items.size - 1
        ) {
            // This runs before the fragment and activity checks, so it happens even if one of them
            // is gone.
            AppGlobals.player?.x()
            val fragment: FavoriteFragment = adapter.fragment ?: return
            val soundName = ca.o_2.b0(adapter.items[position].name, ".")
            val activity = fragment.activity ?: return
            ea.f_2.b(
                X6.d_2.b(fragment),
                V_2.b,
                null,
                FavoriteClickCoroutine(soundName, activity, fragment, null),
                2
            )
        }
    }
}
