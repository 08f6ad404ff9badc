/*
 * Declares Retrofit GET endpoints for the animal backend; each returns an unexecuted Call that the
 * caller must execute or enqueue.
 */
package app.network

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.AnimalOfDayModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema
import retrofit2.Call
import retrofit2.http.GET

interface AnimalApi {
@GET("/animalvoice/api/image/")
fun getImages(): Call<List<AnimalRetrofitSchema.Image>>

@GET("/animalvoice/api/category/")
fun getCategories(): Call<List<AnimalRetrofitSchema.Category>>

@GET("/animalvoice/api/sound/")
fun getSounds(): Call<List<AnimalRetrofitSchema.Sound>>

/**
 * Unlike the three list endpoints, this one returns a single object.
 */
@GET("/animalvoice/api/animal/day")
fun getAnimalOfDay(): Call<AnimalOfDayModel>

}
