/*
 * Declares an English dictionary lookup; the name fills the {animalName} path segment, and the
 * response is parsed as a WordItem list.
 */
package app.network

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model.WordItem
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DictionaryApi {
    @GET("/api/v2/entries/en/{animalName}")
    fun lookupWord(
        @Path("animalName") animalName: String
    ): Call<ArrayList<WordItem>> // Retrofit call object
}
