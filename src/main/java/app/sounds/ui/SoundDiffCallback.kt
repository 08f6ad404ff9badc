/*
 * DiffUtil callback that treats two items as the same item, and as unchanged, exactly when equals
 * says they are equal, for any item type.
 */
package app.sounds.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class SoundDiffCallback :
    DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

}
