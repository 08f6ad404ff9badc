/*
 * Keeps the animal sounds, categories and images loaded through Retrofit and joins each sound with
 * its images. fetchApiData enqueues requests only for data still empty, and the callbacks fill the
 * shared lists and flows and raise fetchCount. getSoundModelList builds shuffled SoundsModel lists
 * and sends each one both to soundsState and to its own collector.
 */
package animal.data

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Category
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Image
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Sound
import android.util.Log
import app.logging.log
import app.network.AnimalApi
import app.network.DictionaryApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class
AnimalsDataSource(
	private val apiAnimalService: AnimalApi,
	private val apiPronunciationService: DictionaryApi,
){
	private var cachedService : AnimalApi ?= null
	// Raised by the response callbacks; each response that brings it to three or more starts a
	// sound-model rebuild.
	internal var fetchCount = 0

	internal val soundsState = MutableStateFlow<List<SoundsModel>>(ArrayList())
	internal val sounds = ArrayList<Sound>()

	internal val categoriesState =
			MutableStateFlow<MutableList<Category>>(mutableListOf())

	internal val images = ArrayList<Image>()
	// Each enqueue returns at once, and the lists and flows fill later in the callbacks.
	suspend fun fetchApiData(){
		// fetch sounds data
		if (sounds.isEmpty()){
			apiAnimalService.getSounds().enqueue(SoundsCallback(this@AnimalsDataSource))
		}
		// fetch categories data
		if (categoriesState.value.isEmpty()) {
				apiAnimalService.getCategories().enqueue(CategoriesCallback(this@AnimalsDataSource))
		}
		//fetch images data
		if (images.isEmpty()) {
			apiAnimalService.getImages()
				.enqueue(ImagesCallback(this@AnimalsDataSource))
		}
	}
	fun getSoundModelList(): Flow<List<SoundsModel>> = flow {
		log("getSoundModelList = called")
		val list = mutableListOf<SoundsModel>()
		// Example: images with sound 5 and ids 9 then 2 give sound 5 the url of image 2 first,
		// then image 9.
		sounds.forEach { s ->
			val im = images.filterNotNull().sortedBy { it.id }.filter { it.sound == s.id }
			// sounds without any image are left out
			if (im.isNotEmpty()) {
				list.add(
						SoundsModel(
								s.id,
								im.mapNotNull { it.url }.toMutableList(),
								s.name,
								s.url,
								soundInfo = s.sound_info,
								category = s.category
						)
				)
			}
		}
		// Keeps the first model for each name, ignoring case, so Owl and OWL give one entry.
		val distinctSounds = list.distinctBy {
			it.name.uppercase()
		}.toMutableList()
		Log.i("checkingData", "getSoundModelList:$distinctSounds")
		distinctSounds.shuffle()
		soundsState.emit(distinctSounds)
		emit(distinctSounds)
	}.flowOn(Dispatchers.IO)



}
