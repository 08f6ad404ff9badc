/*
 * Declares suspend reads and writes of pet profiles keyed by an Int id, plus a Flow of all pets.
 */
package app.database.dao

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import kotlinx.coroutines.flow.Flow

/** Pet profiles (table petAi); implemented by PetAiDaoImpl. */
interface PetAiDao {
    suspend fun findById(id: Int): PetAiRoomDB?
    fun getAllPets(): Flow<List<PetAiRoomDB>>
    /**
     * Takes each column value separately instead of a PetAiRoomDB; imageUrl is the only non-null
     * value.
     */
    suspend fun updatePet(id: Int, animalType: String?, animalName: String?, animalDOB: String?, animalBreed: String?, imageUrl: String)
    suspend fun insertPet(pet: PetAiRoomDB)
    suspend fun deletePetById(id: Int?)
}
