package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep3ImageFragment

internal suspend fun savePet(fragment: AddPetStep3ImageFragment) {
    // Retrieve necessary data from fragment properties
    val petDOB = fragment.petDOB ?: return
    val petBreed = fragment.petBreed ?: return
    val petName = fragment.petName ?: return
    val petType = fragment.petType ?: return
    val imagePath = fragment.imageUri.toString()

    // Create a PetAiRoomDB instance with necessary data
    val petAiRoom = PetAiRoomDB(
        animalImage = imagePath,
        animalType = petType,
        animalName = petName,
        animalDOB = petDOB,
        animalBreed = petBreed
    )

    // Insert the created instance into Room database using the repository
    fragment.viewModel.petAiRepo.insert(petAiRoom)
}
