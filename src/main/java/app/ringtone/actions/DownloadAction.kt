/*
 * Starts playback of the fragment's current sound from its media URL, and shows a progress bar in
 * place of the image filter while it loads. No network, no current sound, or an exception from
 * playSound all show the same network-unavailable toast. Only the exception case also restores the
 * filter and hides the progress bar.
 */
package app.ringtone.actions

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible
import app.ui.binding.DetailScreenBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

class DownloadAction(private val fragment: RingtoneFragment, private val activity: FragmentActivity, private val binding: DetailScreenBinding) : () -> Unit {
    override fun invoke() {
        if (RingtoneFragment.isNetworkAvailable(activity)) {
            if (fragment.currentSound != null) {
                // The loading state is set before playback starts, and this method undoes it only
                // in the catch block below.
                binding.imageFilter.makeInvisible()
                binding.progressBar.makeVisible()

                // currentSound is read again with a safe call even though it was checked just
                // above.
                val url = RetrofitClient.mediaUrl(fragment.currentSound?.soundUrl)

                // stop and pause run on the current player, if there is one, before the new URL
                // is played.
                fragment.player?.stop()
                fragment.player?.pause()

                try {
                    fragment.playSound(url)

                } catch (e: Exception) {
                    binding.progressBar.makeInvisible()
                    binding.imageFilter.makeVisible()
                    Toast.makeText(
                        activity,
                        fragment.resources.getString(R.string.network_not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // A missing current sound also shows the network message.
                Toast.makeText(
                    activity,
                    fragment.resources.getString(R.string.network_not_available),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                activity,
                fragment.resources.getString(R.string.network_not_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
