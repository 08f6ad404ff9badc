/*
 * Applies the annual plan choice. It sets the fragment's page limit to 2, calls invalidateCards
 * and then styleCards on the fragment, and shows the description_one text.
 */
package gopro.handlers

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.GoProFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.invalidateCards

class SelectAnnualPlan(
    private val fragment: GoProFragment
) : () -> Unit {

    override fun invoke(): Unit {

        fragment.defaultPageLimit = 2

        fragment.invalidateCards()
        fragment.styleCards()

        fragment.binding.descriptionText.text =
            fragment.resources.getString(R.string.description_one)
    }
}
