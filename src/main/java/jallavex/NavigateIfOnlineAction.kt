package jallavex

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.billing2.NavAnimations
import app.bannerads.BannerAds
import app.ui.adlayout.findNavController
import app.ui.adlayout.isNetworkAvailable
import ads.AdHolder

// Opens the settings screen from home, or tells the user there is no connection.
class NavigateIfOnlineAction(
    @JvmField val activity: FragmentActivity,
    @JvmField val homeFragment: HomeFragment,
) : () -> Any {
    override operator fun invoke(): Any {
        // Offline, only a toast is shown and no ad or navigation state is touched.
        if (activity.isNetworkAvailable()) {
            Bundle().apply {
                putInt("type", 1)
            }.also { args ->
                AdHolder.nativeAd = null
                BannerAds.adHostFragment = null
                homeFragment.findNavController()?.currentDestination?.let {
                    // Navigation happens only from home (animalRingtoneFragment is another name of
                    // it), so a second tap after the screen changes does nothing.
                    if (it.id == R.id.homeFragment) {
                        BannerAds.adHostFragment = null
                        homeFragment.findNavController()?.navigate(R.id.downloadedRingFragment, args, NavAnimations.slideLeftOptions)
                    }
                }
            }
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
        return Unit
    }
}
