package fullscreen

import android.os.Build
import android.view.WindowManager

/** Window attributes of hideSystemBars: full-screen content extends into the display cutout. */
object SystemBarsHiddenParams {
    fun update(params: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
