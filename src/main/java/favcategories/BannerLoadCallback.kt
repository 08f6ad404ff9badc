/*
 * Turns the banner's status strings into calls on the fragment. The two loaded statuses call
 * onBannerLoaded, and the two failure statuses call onBannerFailed.
 */
package favcategories

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.fav_category.FavCategoriesFragment

/** The Yandex banner's load reports for the favourite categories screen. */
class BannerLoadCallback(private val fragment: FavCategoriesFragment) : (String) -> Unit {
    override fun invoke(status: String) {
        // Any other status string is ignored.
        when (status) {
            "inner banner loaded", "inner banner already loaded" -> fragment.onBannerLoaded()
            "inner banner failed to load", "inner banner network error" -> fragment.onBannerFailed()
        }
    }
}
