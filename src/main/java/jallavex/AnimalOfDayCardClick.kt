/*
 * Handles a tap on the animal-of-the-day card by finding that animal's position in
 * AppConfig.favorites, logging an analytics event and opening the sound screen with type, position
 * and category arguments. The shared index holds the found position, or -1 when no favorite has
 * the same name.
 */
package jallavex

import android.os.Bundle
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.bannerads.BannerAds
import app.billing2.NavAnimations
import app.config.AppConfig
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import kotlin.jvm.internal.Ref

class AnimalOfDayCardClick(val index: Ref.IntRef, private val fragment : HomeFragment) :
    () -> Unit {
    override fun invoke() {
        index.element = -1
        for ((i, fi) in AppConfig.favorites.withIndex()) {
            if (fi.name == AppConfig.animalOfDay?.name) {
                index.element = i
                break
            }
        }
        fragment.logAnalyticsEvent("${AppConfig.animalOfDay?.name}_card_btn_clicked")
        val bundle = Bundle()
        bundle.putString("type", "animalOfDay")
        bundle.putInt("position", index.element)
        bundle.putString("category", AppConfig.animalOfDay?.category?.name)
        // Navigation runs only while home is the current destination, so a tap after home has been
        // left does not navigate again.
        fragment.findNavController()?.currentDestination?.let {
            if (it.id == R.id.homeFragment) {
                BannerAds.adHostFragment = null
                fragment.findNavController()?.navigate(R.id.soundFragment, bundle, NavAnimations.fadeOptions)
            }
        }
    }
}
