/*
 * Forwards pet-profile reads and writes to PetAiDao. The pet list is exposed as a flow under three
 * names, and insert, lookup, update and delete work by id and suspend.
 */
package repository

import app.database.dao.PetAiDao
import app.database.dao.PetChatDao
import chat.ChatConversation
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import kotlinx.coroutines.flow.Flow

/** Pet profiles (table petAi) and the chat history shown with them. */
class PetAiRepo(private val petDao: PetAiDao, private val chatDao: PetChatDao) {
    suspend fun insert(pet: PetAiRoomDB) = petDao.insertPet(pet)
    fun getAllPets(): Flow<List<PetAiRoomDB>> = petDao.getAllPets()
    fun loadPets() = getAllPets()
    fun observePets() = getAllPets()
    /**
     * The result is nullable, so callers must handle an id with no pet.
     */
    suspend fun getPetById(id: Int): PetAiRoomDB? = petDao.findById(id)
    /**
     * NameClickAction passes the text fields' contents and the image as a string.
     */
    suspend fun updatePet(id: Int, type: String?, name: String?, dob: String?, breed: String?, imageUrl: String) =
        petDao.updatePet(id, type, name, dob, breed, imageUrl)
    suspend fun deletePetById(id: Int) = petDao.deletePetById(id)
}
