package display

import android.os.Build
import android.view.WindowManager

/** Window attributes of showSystemBars: content keeps clear of the display cutout again. */
object SystemBarsShownParams {
    fun update(params: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
        }
    }
}
