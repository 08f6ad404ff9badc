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
		// A successful response is passed on, a null body as is; a non-2xx response reaches the
		// handler as a failure.
		if (response.isSuccessful) {
			handler(PronunciationState.SuccessResult(
				response.body()
			))

		} else {
			handler(PronunciationState.FailureResult(
				Throwable("HTTP ${response.code()} ${response.message()}")
			))
		}	}}
