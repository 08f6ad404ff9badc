/*
 * Handles system back presses for the fragment. It logs analytics events, pops the back stack,
 * then records the shared lastClickTime that debounces later presses. The callback is enabled from
 * construction.
 */
package app.wallpaper.crop

import android.os.SystemClock
import android.util.Log
import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.lastClickTime
import app.ui.adlayout.logAnalyticsEvent

class BackPressCallback(
    private val fragment: CropFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Debounce example: if the last handled press was at 10000 ms, a press at 10400 gives 400
        // < 500 and is dropped, while one at 10600 passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) return
        Log.i("checkBackPress", "handleOnBackPressed: 1")
        if (fragment.activity != null) {
            fragment.logAnalyticsEvent("btn_back_animals_fragment")
        }
        if (fragment.arguments?.getString("from") == "home") {
            fragment.logAnalyticsEvent("home_scr_back_to_hs")
        }
        Log.i("checkBackPress", "handleOnBackPressed: 2")
        fragment.findNavController()?.popBackStack()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
