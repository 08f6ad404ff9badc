/*
 * Replaces the MyPetsFragment adapter's pet list with the given one and redraws the whole list.
 */
package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.MyPetsFragment

class PetListUpdater(
    private val pets: List<PetAiRoomDB>?,
    private val fragment: MyPetsFragment
) {
    fun update() {
        // A null list leaves the adapter untouched, while an empty list clears it.
        pets?.let {
            fragment.adapter.apply {
                this.pets.clear()
                this.pets.addAll(it)
                notifyDataSetChanged()
            }
        }

    }
}
