package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen

import androidx.fragment.app.Fragment
import app.ui.binding.NativeAdItemBinding

/**
 * Smallest ExitFragment the ad layer needs (NativeAdLoader's exit native ad) until the exit
 * screen's own version is brought back from pending/ (that version replaces this one).
 */
class ExitFragment : Fragment() {
    lateinit var binding: NativeAdItemBinding

    companion object {
        var exitAdLoadPending = false
    }
}
