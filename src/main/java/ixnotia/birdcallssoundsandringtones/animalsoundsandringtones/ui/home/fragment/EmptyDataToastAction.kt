/*
 * A no-argument action that opens the details screen when the shared animals state holds data,
 * after clearing the held ad state and the banner host fragment. Otherwise it shows a short "No
 * Data Found" toast.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ads.AdHolder
import app.bannerads.BannerAds
import app.config.AppConfig
import app.ui.adlayout.findNavController

class EmptyDataToastAction(
    private val homeFragment: HomeFragment,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        if (AppConfig.animalsState.value.isNotEmpty()) {
            try {
                AdHolder.adState = null
                BannerAds.adHostFragment = null
                // Any IllegalArgumentException thrown while navigating is caught and ignored, and
                // the tap then does nothing.
                homeFragment.findNavController()?.navigate(
                    R.id.action_homeFragment_to_detailsFragment2,
                    null
                )
            } catch (e: IllegalArgumentException) {
            }
        } else {
            Toast.makeText(activity, "No Data Found", Toast.LENGTH_SHORT).show()
        }
    }
}
