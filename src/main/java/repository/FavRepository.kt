/*
 * Pass-through to FavSoundDao. The three read methods all return the same flow of favourite
 * sounds.
 */
package repository

import app.database.dao.FavSoundDao
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import kotlinx.coroutines.flow.Flow

/** Favourite sounds, keyed by name (table favsounds). */
class FavRepository(private val dao: FavSoundDao) {
    suspend fun addFavorite(sound: SoundsModel) = dao.insert(sound)
    suspend fun removeFavorite(name: String) = dao.deleteByName(name)
    /**
     * A null answer from the DAO counts as not a favourite.
     */
    suspend fun isFavorite(name: String?): Boolean = dao.isFavSound(name) == true
    fun getFavorites(): Flow<List<SoundsModel>> = dao.getAllFavSounds()
    fun getFavorite() = getFavorites()
    fun favoritesFlow() = getFavorites()
}
