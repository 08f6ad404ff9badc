package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.splash

import androidx.lifecycle.ViewModel

/**
 * SplashViewModel holds the timing values of the splash screen.
 */
class SplashViewModel : ViewModel() {

    /** Total duration of the splash screen. */
    val totalDuration: Long = 16000

    /** Step by which the loading progress advances. */
    val step: Long = 1

    /** The amount of time left in the splash screen, initialized to the total duration. */
    var remainingDuration: Long = totalDuration

    /** The time elapsed since the splash screen started, initialized to 0. */
    var elapsedTime: Long = 0
}
