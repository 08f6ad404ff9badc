package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the API services (content, dictionary, chat bot, detection). Strings go out as plain text
 * (ChatbotApi's @Part String), everything else as JSON through Gson.
 */
object RetrofitClient {
    /**
     * The one server setting: base URL of the APIs and of the server-relative media paths
     * (soundUrl, imageUrl). System property "animal.baseUrl" overrides the default; runs and tests
     * point it at the stand-in server on this machine.
     */
    @Volatile
    var baseUrl: String = System.getProperty("animal.baseUrl") ?: "https://api.example/"

    private val client by lazy { OkHttpClient.Builder().build() }

    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        // Callbacks on the main thread, one at a time, as Retrofit does on a device.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)

    /** Full URL of a server-relative media path such as a soundUrl or imageUrl entry. */
    fun mediaUrl(path: String?): String = baseUrl.trimEnd('/') + path
}
