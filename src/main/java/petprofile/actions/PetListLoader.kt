/*
 * Collects the repository's observed pet flow into PetListCollector. load suspends until that flow
 * completes or the calling coroutine is cancelled.
 */
package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.MyPetsFragment

class PetListLoader(
    private val fragment: MyPetsFragment
) {
    suspend fun load() {
        fragment.viewModel.petAiRepo.observePets().collect(PetListCollector(fragment))
    }
}
