/*
 * This callback handles the sounds request. A successful reply replaces the data source's sounds
 * and raises its shared fetchCount. From the third count on, it collects the rebuilt sound models
 * into soundsState on the IO dispatcher.
 */
package animal.data

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Sound
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SoundsCallback(private val source: AnimalsDataSource) : Callback<List<Sound>> {
	override fun onFailure(call: Call<List<Sound>>, t: Throwable) {
		Log.i("checkApiResponse", "onFailure:${t.message} ")
	}

	override fun onResponse(call: Call<List<Sound>>, response: Response<List<Sound>>) {
		if (response.isSuccessful) {
			// The list is cleared first, so a repeated reply replaces the sounds instead of adding
			// to them. A null body leaves the list empty.
			source.sounds.clear()
			response.body()?.let { source.sounds.addAll(it) }
			// rebuild the sound models once three responses have arrived
			source.fetchCount++
			if (source.fetchCount >= 3) CoroutineScope(Dispatchers.IO).launch {
				source.getSoundModelList().collect {
					source.soundsState.value = it
				}
			}
		} else {
			// Failed and non-2xx replies are only logged; sounds and fetchCount stay unchanged.
			Log.i("checkApiResponse", "onResponseUnSuccess:sound ${response.message()} ")
		}
	}
}
