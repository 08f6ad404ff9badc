/*
 * Builds and shows the rating dialog from a layout resource, then wires up its controls. The close
 * button dismisses the dialog. The bar's starting value is copied into fragment.rating, and later
 * changes reach it through RatingBarListener. The submit view runs RateUsAction behind a 600 ms
 * debounce, so only the first of several quick taps counts.
 */
package app.settings.listeners

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.RatingBar
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import app.ui.adlayout.DebouncedClickListener

class RateUsDialogAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override operator fun invoke() {
        val context: Context? = fragment.context
        val dialog =
            if (context != null) {
                Dialog(
                    context,
                )
            } else {
                null
            }
        dialog?.requestWindowFeature(1)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                0,
            ),
        )
        dialog?.setContentView(2131558769)
        dialog?.create()
        // The views below are looked up only after setContentView, because Dialog.findViewById
        // searches the content view set above.
        dialog?.show()
        dialog
            ?.findViewById<ImageButton>(
                2131362099,
            )?.setOnClickListener {
                dialog?.dismiss()
            }
        val ratingBar = dialog?.findViewById<RatingBar>(
            2131362956,
        )
        // Seeding fragment.rating here means that submitting without touching the bar still uses
        // the layout's initial rating.
        fragment.rating = ratingBar?.rating!!
        ratingBar!!.setOnRatingBarChangeListener(
            RatingBarListener(
                fragment,
                ratingBar,
            ),
        )
        dialog!!
            .findViewById<View>(
                2131363144,
            ).setOnClickListener(
                DebouncedClickListener(
                    null,
                    600L,
                    "",
                    RateUsAction(
                        fragment,
                        dialog,
                    ),
                ),
            )
    }
}
