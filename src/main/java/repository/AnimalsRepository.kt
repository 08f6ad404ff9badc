/*
 * Holds one AnimalsDataSource built from both APIs and exposes its data in two ways. The catalogue
 * and the categories come as flows: the catalogue flow first starts a fetch and then mirrors the
 * source's sounds state. The animal of the day and pronunciations are enqueued Retrofit calls, and
 * their callbacks report a PronunciationState to the handler rather than returning a value.
 */
package repository

import animal.data.AllCategoriesLambda
import animal.data.AnimalOfDayCallback
import animal.data.AnimalsDataSource
import animal.data.WordItemsCallback
import app.network.AnimalApi
import app.network.DictionaryApi
import app.pronunciation.PronunciationState
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/** Sound catalogue, categories, animal of the day and pronunciations, over AnimalsDataSource. */
class AnimalsRepository(
    private val animalApi: AnimalApi,
    private val dictionaryApi: DictionaryApi,
) {
    /**
     * There is one source per repository, so the sounds state that getAllAnimals mirrors is the
     * one fetchData fills.
     */
    private val dataSource = AnimalsDataSource(animalApi, dictionaryApi)

    /** Requests the catalogue, then the joined list: empty until sounds, categories and images have all arrived. */
    fun getAllAnimals(): Flow<List<SoundsModel>> = flow {
        fetchData()
        emitAll(dataSource.soundsState)
    }

    suspend fun fetchData() = dataSource.fetchApiData()

    /**
     * AllCategoriesLambda gets this flow's collector and emits the categories, possibly null, into
     * it.
     */
    fun getCategories(): Flow<List<AnimalRetrofitSchema.Category>?> = flow { AllCategoriesLambda(dataSource)(this) }

    fun fetchAnimalOfDay(handler: (PronunciationState) -> Unit) {
        // The callback also receives the data source along with the handler.
        animalApi.getAnimalOfDay().enqueue(AnimalOfDayCallback(handler, dataSource))
    }

    fun getPronunciation(word: String, handler: (PronunciationState) -> Unit) {
        dictionaryApi.lookupWord(word).enqueue(WordItemsCallback(handler))
    }
}
