package jallavex

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.bannerads.BannerAds
import androidx.fragment.app.FragmentActivity
import app.ui.adlayout.findNavController
import base.BaseFragment

// caseId 0 opens search from home; any other value goes back from the settings screen.
class NavigationActions(@JvmField val owner: BaseFragment, @JvmField val caseId: Int) : () -> Any {
    // Home's search button builds it from the activity and home itself.
    constructor(activity: FragmentActivity, homeFragment: HomeFragment) : this(homeFragment, 0)

    override operator fun invoke(): Any {
        when (caseId) {
            0 -> run {
                // Casting ties caseId 0 to HomeFragment; any other caseId is the settings screen's
                // back action.
                val f = owner as HomeFragment
                f.findNavController()?.currentDestination?.let {
                    // The action starts only while home is current, so a repeated tap after leaving
                    // does nothing.
                    if (it.id == R.id.homeFragment) {
                        f.findNavController()?.navigate(R.id.searchFragment, null, null)
                    }
                }
            }
            else -> run {
                BannerAds.adHostFragment = null
                owner.findNavController()?.popBackStack()
            }
        }
        return Unit
    }
}
