/*
 * Declares the favourite-sound operations: suspend writes and a lookup keyed by a nullable name,
 * and a Flow of every stored favourite for observers.
 */
package app.database.dao

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import kotlinx.coroutines.flow.Flow

/** Favourite sounds (table favsounds); implemented by FavSoundDaoImpl. */
interface FavSoundDao {
    suspend fun insert(soundsModel: SoundsModel)
    suspend fun deleteByName(name: String?)
    suspend fun isFavSound(name: String?): Boolean?
    fun getAllFavSounds(): Flow<List<SoundsModel>>
}
