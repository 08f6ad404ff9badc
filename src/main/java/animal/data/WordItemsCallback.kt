package animal.data

import animal.handlers.WordItemsHandler
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model.WordItem
import app.pronunciation.PronunciationState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class WordItemsCallback(private val handler: WordItemsHandler): Callback<ArrayList<WordItem>> {
	override fun onFailure(call: Call<ArrayList<WordItem>>, t: Throwable) {
		handler(PronunciationState.FailureResult(
			t
		))
	}

	override fun onResponse(
		call: Call<ArrayList<WordItem>>, response: Response<ArrayList<WordItem>>
	) {
		// Only a successful response is passed on. A non-2xx response calls no handler, and a null
		// body goes through as is.
		if (response.isSuccessful) {
			handler(PronunciationState.SuccessResult(
				response.body()
			))

		}	}}
