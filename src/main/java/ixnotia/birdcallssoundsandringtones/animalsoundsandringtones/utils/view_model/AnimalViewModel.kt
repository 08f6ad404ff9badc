package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model

import animal.viewmodel.coroutines.getAllCategories
import animal.viewmodel.coroutines.getAnimalOfDay
import animal.viewmodel.coroutines.getDataByCategory
import android.net.Uri
import app.network.AnimalDetectionApi
import chat.ChatConversation
import common.Resource
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.AnimalDetectionResponse
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel

import app.config.AppConfig

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import android.util.Log

import repository.AnimalsRepository
import repository.BreedRepo
import repository.ConversationRepo
import repository.FavRepository
import repository.PetAiRepo
import repository.PetDoctorRepo

class AnimalViewModel(
    val animalsRepository: AnimalsRepository,
    val favRepository: FavRepository,
    val petAiRepo: PetAiRepo,
    val breedRepo: BreedRepo,
    val conversationRepo: ConversationRepo,
    val petDoctorRepo: PetDoctorRepo,
) : ViewModel() {

    var pageIndex: Int? = 0
    val loading = MutableLiveData(false)
    var firstLoad = true


    fun loadAllAnimals() {
        // Fetches only while the shared list is empty, so a loaded list is reused.
        if (AppConfig.animalsState.value.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                animalsRepository.getAllAnimals().collect {
                    Log.i("checkApiResponse", "getAllAnimalsListViewModel:${it} ")
                    // Each emission replaces the whole shared list rather than merging into it.
                    AppConfig.animalsState.value = it

                }

            }
        }
    }

    /**
     * Returns the Job so callers can cancel or join it. It is also cancelled when the ViewModel is
     * cleared.
     */
    fun startLoading(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            getAnimalOfDay(this@AnimalViewModel)
        }
    }

    /**
     * This suspends, so the caller's coroutine decides the dispatcher and cancellation.
     */
    suspend fun addFavorite(model: SoundsModel) {
        favRepository.addFavorite(model)

    }

    suspend fun removeFavorite(soundId: String) {
        favRepository.removeFavorite(soundId)

    }

    /** The catalogue as it is loaded (AppConfig.animalsState). */
    val sounds: Flow<List<SoundsModel>> get() = AppConfig.animalsState
    var shouldCheckMessage = true
    val isScrollEnabled = MutableLiveData(true)
    val pageScrollState = MutableLiveData(true)
    val showBannerAd = MutableLiveData(true)
    var selectedFavorite: Any? = null
        private set

    private var categoriesJob: Job? = null
    private var historyJob: Job? = null

    /** Categories into AppConfig.searchResultsState; one collector at a time however often it is asked. */
    fun loadSearchResults() {
        if (categoriesJob?.isActive != true) categoriesJob = viewModelScope.launch(Dispatchers.IO) { getAllCategories(this@AnimalViewModel) }
    }

    /** Per-category sound lists into AppConfig.historyState, as the catalogue arrives. */
    fun loadHistory() {
        if (historyJob?.isActive != true) historyJob = viewModelScope.launch(Dispatchers.IO) { getDataByCategory(this@AnimalViewModel) }
    }

    fun loadAnimalOfDay() = startLoading()

    fun setShowBannerAd(show: Boolean) {
        showBannerAd.postValue(show)
    }

    fun setSelectedFavorite(item: Any?) {
        selectedFavorite = item
    }

    suspend fun getPet(): List<PetAiRoomDB> = petAiRepo.getAllPets().first()

    /** The facade some screens use for favourites and chats. */
    val repository = Repository()

    inner class Repository {
        suspend fun insertConversation(chat: ChatConversation) = conversationRepo.insertConversation(chat)
        /** A new chat replaces the pet's earlier conversation. */
        suspend fun deleteOldestConversation(petId: Int) = conversationRepo.deleteChat(petId)
        suspend fun isFavorite(name: String?) = favRepository.isFavorite(name)
        suspend fun isSoundFavorite(name: String?) = favRepository.isFavorite(name)
        suspend fun removeFavorite(name: String) = favRepository.removeFavorite(name)
        suspend fun addFavorite(sound: SoundsModel) = favRepository.addFavorite(sound)
        fun soundsFlow() = favRepository.getFavorites()
    }

    private val detectionApi by lazy { RetrofitClient.create(AnimalDetectionApi::class.java) }

    /** Sends the photo at [imageUri] (a file path) for detection. */
    fun analyzeImage(imageUri: Uri?, isPicker: Boolean, onResult: (Resource<AnimalDetectionResponse>) -> Unit) {
        val file = imageUri?.path?.let { File(it) }
        if (file == null || !file.exists()) return onResult(Resource.Error("No image"))
        onResult(Resource.Loading)
        val part = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaType()))
        detectionApi.detectImage(part).enqueue(DetectionCallback(onResult))
    }

    /** Asks for the detection of an image the server already holds. */
    fun analyzeImageUrl(url: String, onResult: (Resource<AnimalDetectionResponse>) -> Unit) {
        onResult(Resource.Loading)
        detectionApi.detectImageUrl(url).enqueue(DetectionCallback(onResult))
    }

    private class DetectionCallback(private val onResult: (Resource<AnimalDetectionResponse>) -> Unit) : Callback<AnimalDetectionResponse> {
        override fun onResponse(call: Call<AnimalDetectionResponse>, response: Response<AnimalDetectionResponse>) =
            onResult(if (response.isSuccessful) Resource.Success(response.body()) else Resource.Error(response.message()))

        override fun onFailure(call: Call<AnimalDetectionResponse>, t: Throwable) = onResult(Resource.Error(t.message))
    }
}
