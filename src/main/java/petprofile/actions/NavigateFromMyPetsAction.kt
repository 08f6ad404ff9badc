/*
 * Navigation action chosen by mode: mode 0 goes from my pets to the pet AI screen when
 * myPetsFragment is current; any other mode clears the shared banner-ad references and opens the
 * premium destination through SettingsFragment.
 */
package petprofile.actions

import androidx.fragment.app.Fragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import ads.AdHolder
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.MyPetsFragment
import app.bannerads.BannerAds
import app.ui.adlayout.findNavController

internal class NavigateFromMyPetsAction(
    private val mode: Int,
    private val fragment: Fragment
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
        // This is only a cast, and it throws ClassCastException if mode 0 is paired with anything
        // but a MyPetsFragment.
        fragment as MyPetsFragment
        if (fragment.findNavController()?.currentDestination?.id == R.id.myPetsFragment) {
            fragment.findNavController()?.navigate(R.id.action_myPetsFragment_to_fragment_pet_ai, null)
        }
            }
            else -> {
        BannerAds.adHostFragment = null
        AdHolder.adView = null
        (fragment as SettingsFragment).navigateTo(R.id.toPremium)
            }
        }
    }
}
