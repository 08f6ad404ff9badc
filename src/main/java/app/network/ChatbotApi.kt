package app.network

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.conversationModels.PetDoctorResponse
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ChatbotApi {
    /**
     * The question goes as a multipart form part named "question" rather than as a query
     * parameter.
     */
    @Multipart
    @POST("/api/chatbot/") // API endpoint path
    fun askChatbot(
        @Part("question") question: String // Multipart body with question field
    ): Call<PetDoctorResponse> // Response type
}
