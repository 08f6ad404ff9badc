/*
 * On click, fills the fragment's appUpdateDialog with a new row layout and shows it as a sheet
 * that cannot be dismissed. It then closes the notification dialog. The sheet's title dismisses
 * the sheet and requests notification permission; its subtitle only dismisses it.
 */
package jallavex

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ItemRowBinding

internal class ShowBottomSheetClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            val binding = ItemRowBinding.inflate(this.layoutInflater)
            appUpdateDialog.setContentView(binding.rootLayout)
            appUpdateDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            appUpdateDialog.show()
            // These flags take effect after show(), so back presses and outside taps do not close
            // the sheet; only its two buttons do.
            appUpdateDialog.setCancelable(false)
            appUpdateDialog.setCanceledOnTouchOutside(false)
            // The safe cast skips expanding when the dialog is not a BottomSheetDialog.
            val behavior = (appUpdateDialog as? BottomSheetDialog)?.behavior
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            binding.titleText.setOnClickListener(DismissBottomSheetClickListener(fragment))
            binding.subtitleText.setOnClickListener(SwitchClickListener(fragment, 0))
            // The notification dialog is closed last, so only the update sheet stays visible.
            notificationDialog.dismiss()
        }
    }
}
