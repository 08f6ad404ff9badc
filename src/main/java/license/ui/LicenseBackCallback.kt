/*
 * Handles back presses for LicenseFragment by popping its navigation stack. Presses within 600 ms
 * of the shared lastClickTime are ignored, and each handled press restarts that window.
 */
package license.ui

import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.license.LicenseFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.lastClickTime

class LicenseBackCallback(val fragment: LicenseFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if ((SystemClock.elapsedRealtime() - lastClickTime < 600L)) return
        fragment.findNavController()?.popBackStack()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
