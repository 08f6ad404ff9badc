package animal.data

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CategoriesCallback(private val source: AnimalsDataSource) : Callback<List<Category>>{
	override fun onFailure(call: Call<List<Category>>, t: Throwable) {
		Log.i("checkApiResponse", "onFailure:${t.message} ")
	}

	/**
	 * Every response counts toward the three, even an unsuccessful one.
	 */
	override fun onResponse(
		call: Call<List<Category>>, response: Response<List<Category>>
	) {
		// rebuild the sound models once three responses have arrived
		source.fetchCount++
		if (source.fetchCount>=3) CoroutineScope(Dispatchers.IO).launch {
			source.getSoundModelList().collect {
				source.soundsState.value = it
			}
		}
		// A new list, so collectors of categoriesState see the update; it replaces the stored
		// categories, so a repeated response leaves one copy of each.
		response.body()?.let { source.categoriesState.value = it.toMutableList() }
	}
	}
