package callbacks

import android.content.Context
import android.os.CountDownTimer
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.splash.SplashFragment

/** The splash countdown: keeps the remaining time and the progress bar up to date, then moves on. */
class SplashCountDownTimer(
    private val fragment: SplashFragment,
    private val context: Context,
    millisInFuture: Long,
    interval: Long
) : CountDownTimer(millisInFuture, interval) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.viewModel.remainingDuration = millisUntilFinished
        fragment.binding?.progressBar?.progress =
            (fragment.viewModel.totalDuration - millisUntilFinished).toInt()
    }

    override fun onFinish() {
        fragment.viewModel.remainingDuration = 0
        fragment.binding?.progressBar?.progress = fragment.viewModel.totalDuration.toInt()
        fragment.navigateNext()
    }
}
