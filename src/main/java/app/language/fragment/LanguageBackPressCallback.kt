/*
 * Handles back presses on the language screen by returning to homeFragment, with a 500 ms guard
 * kept in the shared lastClickTime.
 */
package app.language.fragment

import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.ui.adlayout.findNavControllerSafely
import app.ui.adlayout.lastClickTime
import app.ui.adlayout.logAnalyticsEvent

class LanguageBackPressCallback(private val fragment: LanguageFragment) :
    OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The stamp is written only after a handled press, so a press 300 ms after it returns
            // early, while one 600 ms after it goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
            logAnalyticsEvent("btn_back_language_fragment_clicked")
            // Pops back to home (homeFragment) and keeps it on the stack.
            fragment.findNavControllerSafely()?.popBackStack(R.id.homeFragment, false)
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
