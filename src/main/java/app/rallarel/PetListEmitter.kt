/*
 * Puts each pet list from a flow into the adapter of AllPetProfilesBottomSheetFragment. Each
 * non-null list replaces all of the adapter's pets and redraws every row, while a null list
 * changes nothing.
 */
package app.rallarel

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.AllPetProfilesBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PetListEmitter(
    private val fragment: AllPetProfilesBottomSheetFragment
) : FlowCollector<List<PetAiRoomDB>?> {

    override suspend fun emit(value: List<PetAiRoomDB>?) {
        // The adapter is updated on the main thread, whichever dispatcher the flow is collected
        // on.
        withContext(Dispatchers.Main) {
            value?.also { pets ->
                fragment.adapter.pets.clear()
                fragment.adapter.pets.addAll(pets)
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }
}
