package app.network

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.AnimalDetectionResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Animal detection: a photo (or the URL of one already uploaded) in, the detected animal out. */
interface AnimalDetectionApi {
    @Multipart
    @POST("/api/detect/")
    fun detectImage(@Part image: MultipartBody.Part): Call<AnimalDetectionResponse>

    @Multipart
    @POST("/api/detect/")
    fun detectImageUrl(@Part("url") url: String): Call<AnimalDetectionResponse>
}
