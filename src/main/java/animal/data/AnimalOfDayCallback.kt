/*
 * Turns the outcome of an animal-of-day request into a PronunciationState for the handler.
 * Transport errors and non-2xx responses become failures, and 2xx responses become successes
 * carrying the body.
 */
package animal.data

import android.util.Log
import animal.handlers.AnimalOfDayHandler
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.AnimalOfDayModel
import app.pronunciation.PronunciationState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AnimalOfDayCallback(private val handler: AnimalOfDayHandler, source: AnimalsDataSource): Callback<AnimalOfDayModel> {
	override fun onFailure(call: Call<AnimalOfDayModel>, t: Throwable) {
		Log.i("checkResponseRetrofit", "onFailure:${t.message} ")
		handler(PronunciationState.FailureResult(
			t
		))
	}

	override fun onResponse(
		call: Call<AnimalOfDayModel>, response: Response<AnimalOfDayModel>
	) {
		// An unsuccessful response reaches the handler as a failure. A successful one may
		// still pass a null body.
		if (response.isSuccessful) {
			handler(PronunciationState.SuccessResult(
				response.body()
			))
		} else {
			// The failure wraps a new Throwable whose message holds the status code and reason,
			// e.g. "HTTP 404 Not Found".
			handler(PronunciationState.FailureResult(
				Throwable("HTTP ${response.code()} ${response.message()}")
			))
		}
	}}
