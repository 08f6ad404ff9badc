/*
 * Suspends while passing every list from the getAllPets flow to PetListEmitter, until that flow
 * ends.
 */
package app.rallarel

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.AllPetProfilesBottomSheetFragment

internal suspend fun AllPetProfilesBottomSheetFragment.collectPetList() =
    viewModel.petAiRepo.getAllPets().collect(PetListEmitter(this))
