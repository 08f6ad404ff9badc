/*
 * Click action that opens a bottom sheet for a favorite item, passing the sound, the animalFav tag
 * and SheetActionCallback. The same three checks guard it: the holder is bound, the position is
 * below the list size and the image has loaded, with a toast when any fails. A null fragment ends
 * the action without a toast.
 */
package app.favorite

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import H9.s_2

class OpenSoundSheetAction(
    val holder: FavoriteViewHolder,
    val position: Int,
    val adapter: FavoriteAnimalAdapter,
    val clickedHolder: FavoriteViewHolder,
) : () -> Unit {
    override fun invoke() {
        if (holder.adapterPosition != RecyclerView.NO_POSITION &&
            position < adapter.items.size &&
            clickedHolder.binding.imageView.drawable != null
        ) {
            adapter.fragment?.let { fragment ->
                val sound = adapter.items[position]
                MainBottomSheetDialog(
                    sound,
                    "animalFav",
                    SheetActionCallback
                ).apply {
                    // This bundle is filled but never handed to the dialog
                    Bundle().apply {
                        putInt("animalImage", 0)
                        putString("path", "https://media.example${s_2.B(sound.imageUrl)}")
                    }
                    // The sheet is shown only when the fragment has an activity; otherwise the
                    // built dialog is never shown.
                    fragment.activity?.supportFragmentManager?.let {
                        show(it, "mainBottomSheetDialogFragment")
                    }
                }
            }
        } else {
            Toast.makeText(adapter.context, "Data not Found", Toast.LENGTH_SHORT).show()
        }
    }
}
