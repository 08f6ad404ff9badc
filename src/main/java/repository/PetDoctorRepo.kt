/*
 * Asks ChatbotApi a question and reports through the handler. Loading is sent at once, before the
 * request is enqueued. Later, the Retrofit callback sends exactly one of SuccessResult or
 * FailureResult.
 */
package repository

import app.network.ChatbotApi
import app.pronunciation.PronunciationState
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.conversationModels.PetDoctorResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The pet-doctor chat bot: Loading first, then the answer or the failure. */
class PetDoctorRepo(private val api: ChatbotApi) {
    fun fetchPetDoctorResponse(question: String, handler: (PronunciationState) -> Unit) {
        handler(PronunciationState.Loading)
        api.askChatbot(question).enqueue(object : Callback<PetDoctorResponse> {
            override fun onResponse(call: Call<PetDoctorResponse>, response: Response<PetDoctorResponse>) {
                // A successful status can still carry a null body, which is passed on as is. Any
                // other status becomes an IllegalStateException naming the code, e.g. "HTTP 500".
                if (response.isSuccessful) handler(PronunciationState.SuccessResult(response.body()))
                else handler(PronunciationState.FailureResult(IllegalStateException("HTTP ${response.code()}")))
            }

            // Network and conversion errors arrive here with their own throwable.
            override fun onFailure(call: Call<PetDoctorResponse>, t: Throwable) {
                handler(PronunciationState.FailureResult(t))
            }
        })
    }
}
