/*
 * Flow collector for the pet list of MyPetsFragment. Every emission, null included, goes to a new
 * PetListUpdater run on Dispatchers.Main, so emit suspends until the adapter update has finished.
 */
package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.MyPetsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PetListCollector(
    private val fragment: MyPetsFragment
) : FlowCollector<List<PetAiRoomDB>?> {
    override suspend fun emit(value: List<PetAiRoomDB>?) {
        // the adapter is updated on the main thread
        withContext(Dispatchers.Main) {
            PetListUpdater(value, fragment).update()
        }
    }
}
