package app.wallpaper.crop

import android.os.CountDownTimer
import app.ui.binding.CustomProgressLoadingBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment

/**
 * Fills the loading sheet's bar over the crop screen's countdown. At the end the sheet closes if
 * the image is in (isImageLoaded); otherwise it stays until the load ends.
 */
class ProgressTimer(
    private val fragment: CropFragment,
    private val binding: CustomProgressLoadingBinding,
    millis: Long,
    tick: Long
) : CountDownTimer(millis, tick) {

    override fun onTick(millisUntilFinished: Long) {
        val viewModel = fragment.viewModel
        viewModel.remainingTime = millisUntilFinished
        viewModel.elapsedTime = viewModel.totalTime - millisUntilFinished
        binding.pbProgressBar.progress = viewModel.elapsedTime.toInt()
    }

    override fun onFinish() {
        fragment.viewModel.remainingTime = 0L
        binding.pbProgressBar.progress = binding.pbProgressBar.max
        if (CropFragment.isImageLoaded) {
            fragment.loadingDialog?.dismiss()
        }
    }
}
