package animal.data

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Image
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ImagesCallback(private val source: AnimalsDataSource): Callback<List<Image>> {
	override fun onFailure(call: Call<List<Image>>, t: Throwable) {
		Log.i("checkApiResponse", "onFailure:${t.message} ")
	}

	override fun onResponse(
		call: Call<List<Image>>, response: Response<List<Image>>
	) {
		// Unlike categories, only a successful response counts toward the three.
		if (response.isSuccessful) {
			// Replaces the stored images rather than appending, so a repeated response leaves one
			// copy of each image. Stored before the rebuild starts, so the join sees them.
			source.images.clear()
			response.body()?.let { source.images.addAll(it) }
			// rebuild the sound models once three responses have arrived
			source.fetchCount++
		if (source.fetchCount>=3) CoroutineScope(Dispatchers.IO).launch {
			source.getSoundModelList().collect {
				source.soundsState.value = it
			}
		}
		} else {
			Log.i("checkApiResponse", "onResponseUnSuccess:image ${response.message()} ")
		}
	}}
