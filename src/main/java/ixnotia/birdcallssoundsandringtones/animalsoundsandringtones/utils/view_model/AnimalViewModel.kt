/*
 * Holds the state the app's screens share. Catalogue, category and animal-of-the-day loading run
 * as IO coroutines that call top-level functions with this view model and fill AppConfig state
 * flows, while the view model's own LiveData and StateFlows carry UI flags, wallpaper lists and
 * detection results. loadWallpapers derives the wallpaper, favourite and tab lists from whatever
 * AppConfig holds at that moment, so the catalogue and categories must be loaded first. Favourites
 * go through FavRepository directly or through the inner Repository facade. Image detection
 * reports Loading, then Success or Error, to the caller's callback through Retrofit, and URL
 * detections are stored in the detection DAO and published through detectedAnimal.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model

import animal.viewmodel.coroutines.getAllCategories
import animal.viewmodel.coroutines.getAnimalOfDay
import animal.viewmodel.coroutines.getDataByCategory
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import app.database.dao.DetectionDao
import app.network.AnimalDetectionApi
import chat.ChatConversation
import common.Resource
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.AnimalDetectionResponse
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.DetectedClasses
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.categoryModels.CategoryListWallpaperModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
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
    val detectionDao: DetectionDao,
) : ViewModel() {

    var pageIndex: Int? = 0
    val loading = MutableLiveData(false)
    var firstLoad = true


    fun loadAllAnimals() {
        // The guard only checks for an empty list, so once any emission has arrived later calls
        // launch nothing.
        if (AppConfig.animalsState.value.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                animalsRepository.getAllAnimals().collect {
                    Log.i("checkApiResponse", "getAllAnimalsListViewModel:${it} ")
                    // Each emission replaces the whole catalogue; a StateFlow's value may be set
                    // from this IO thread.
                    AppConfig.animalsState.value = it

                }

            }
        }
    }

    /**
     * The returned Job lets a caller wait for or cancel the load; each call starts a new one.
     */
    fun startLoading(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            getAnimalOfDay(this@AnimalViewModel)
        }
    }

    suspend fun addFavorite(model: SoundsModel) {
        favRepository.addFavorite(model)

    }

    suspend fun removeFavorite(soundId: String) {
        favRepository.removeFavorite(soundId)

    }

    /** The catalogue as it is loaded (AppConfig.animalsState). */
    val sounds: Flow<List<SoundsModel>> get() = AppConfig.animalsState
    var shouldCheckMessage = true
    /** Current home pager page (HomeFragment's tabs/pager). */
    var selectedPosition: Int? = 0
    /** True while the home pager is being scrolled. */
    val isScrolling = MutableLiveData(false)
    val isScrollEnabled = MutableLiveData(true)
    val pageScrollState = MutableLiveData(true)
    val showBannerAd = MutableLiveData(true)
    var selectedFavorite: Any? = null
        private set

    /**
     * These remember the running loaders so the guards below can tell whether one is still active.
     */
    private var categoriesJob: Job? = null
    private var categorySoundsJob: Job? = null

    /** Categories into AppConfig.categoriesState; one collector at a time however often it is asked. */
    fun loadCategories() {
        // A null, finished or cancelled job counts as not active, so a later call starts a fresh
        // load.
        if (categoriesJob?.isActive != true) categoriesJob = viewModelScope.launch(Dispatchers.IO) { getAllCategories(this@AnimalViewModel) }
    }

    /** Per-category sound lists into AppConfig.categorySoundsState, as the catalogue arrives. */
    fun loadCategorySounds() {
        if (categorySoundsJob?.isActive != true) categorySoundsJob = viewModelScope.launch(Dispatchers.IO) { getDataByCategory(this@AnimalViewModel) }
    }

    /**
     * Unlike the category loaders this has no guard, so each call launches another coroutine.
     */
    fun loadAnimalOfDay() = startLoading()

    fun setShowBannerAd(show: Boolean) {
        // postValue lets this be called from any thread; several posts before the main thread runs
        // deliver only the last.
        showBannerAd.postValue(show)
    }

    fun setSelectedFavorite(item: Any?) {
        selectedFavorite = item
    }

    /**
     * Takes one snapshot of the stored pets, suspending until the repository's flow emits.
     */
    suspend fun getPets(): List<PetAiRoomDB> = petAiRepo.getAllPets().first()

    /** Category tabs ("All" first, then each catalogue category) of the wallpaper and favourite screens. */
    val categories = MutableStateFlow<List<CategoryListWallpaperModel>>(ArrayList())
    /**
     * This alias and the next return the same StateFlow, so an update is seen through all three
     * names.
     */
    val categoryModels get() = categories
    val wallpaperCategories get() = categories
    /** Every catalogue entry as a wallpaper, and the favourite ones. */
    val categoryList = MutableStateFlow<List<SoundsModelWallpaper>>(ArrayList())
    val favoriteList = MutableStateFlow<List<SoundsModelWallpaper>>(ArrayList())

    /** Builds the lists above from the loaded catalogue and the stored favourites. */
    fun loadWallpapers() {
        viewModelScope.launch(Dispatchers.IO) {
            // Favourites are matched by name, and first() takes one snapshot, so later favourite
            // changes need another call.
            val favourites = favRepository.getFavorites().first().map { it.name }.toSet()
            // Reads the catalogue as it is now; before it has loaded this gives empty lists.
            val all = AppConfig.animalsState.value.map { toWallpaper(it, it.name in favourites) }
            categoryList.value = ArrayList(all)
            favoriteList.value = ArrayList(all.filter { it.isFav })
            // Example: sounds in categories 1, 1 and 2 with categories 1 and 2 give tabs All (3),
            // 1 (2) and 2 (1); a sound whose category matches none appears only under All.
            categories.value = ArrayList(listOf(CategoryListWallpaperModel(0, "All", all)) +
                AppConfig.categoriesState.value.map { c -> CategoryListWallpaperModel(c.id, c.name, all.filter { it.category == c.id }) })
        }
    }

    fun loadRingtones() = loadWallpapers()
    fun loadInitialData() = loadWallpapers()

    /**
     * The image list is copied with toMutableList, so the wallpaper does not share the sound's
     * list.
     */
    private fun toWallpaper(s: SoundsModel, fav: Boolean) =
        SoundsModelWallpaper(s.id, s.imageUrl.toMutableList(), s.name, s.soundUrl, s.isPlaying, s.soundInfo, s.category, fav)

    /** Shares the wallpaper's image link, after [text], through the share sheet. */
    fun shareWallpaper(context: Context, wallpaper: SoundsModelWallpaper, text: String, onDone: (Boolean) -> Unit) =
        share(context, "$text ${wallpaper.name}: ${RetrofitClient.mediaUrl(wallpaper.imageUrl.firstOrNull())}", onDone)

    /** Shares the sound's link with its name, after [text], through the share sheet. */
    fun shareSoundWithText(context: Context, wallpaper: SoundsModelWallpaper, text: String, onDone: (Boolean) -> Unit) =
        share(context, "$text ${wallpaper.name}: ${RetrofitClient.mediaUrl(wallpaper.soundUrl)}", onDone)

    /** Downloads the sound into the public Downloads folder through the system DownloadManager. */
    fun saveSoundToDownloads(context: Context, wallpaper: SoundsModelWallpaper, text: String, onDone: (Boolean) -> Unit) {
        // The file name is the sound's name plus the text after the URL's last dot, so Robin and
        // birds/robin.mp3 give Robin.mp3; a URL with no dot appends the whole URL.
        val request = DownloadManager.Request(Uri.parse(RetrofitClient.mediaUrl(wallpaper.soundUrl)))
            .setTitle(wallpaper.name)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, wallpaper.name + "." + wallpaper.soundUrl.substringAfterLast('.'))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // Reports success once the download is queued, not when it finishes.
        onDone(true)
    }

    private fun share(context: Context, text: String, onDone: (Boolean) -> Unit) {
        // Trimming drops the leading space left when text is empty.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.trim())
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // True only means the chooser was started, not that anything was shared.
        onDone(true)
    }

    /** The facade some screens use for favourites and chats. */
    val repository = Repository()

    /**
     * An inner class, so it reaches the outer repositories and toWallpaper.
     */
    inner class Repository {
        suspend fun insertConversation(chat: ChatConversation) = conversationRepo.insertConversation(chat)
        /** A new chat replaces the pet's earlier conversation. */
        suspend fun deleteOldestConversation(petId: Int) = conversationRepo.deleteChat(petId)
        suspend fun isFavorite(name: String?) = favRepository.isFavorite(name)
        suspend fun isSoundFavorite(name: String?) = favRepository.isFavorite(name)
        suspend fun removeFavorite(name: String) = favRepository.removeFavorite(name)
        suspend fun addFavorite(sound: SoundsModel) = favRepository.addFavorite(sound)
        fun soundsFlow() = favRepository.getFavorites()
        fun getSounds() = favRepository.getFavorites()
        // Stores the wallpaper as a sound with its favourite flag set to true.
        suspend fun addFavorite(w: SoundsModelWallpaper) =
            favRepository.addFavorite(SoundsModel(w.id, w.imageUrl, w.name, w.soundUrl, w.isPlaying, w.soundInfo, w.category, true))
        // Every stored favourite becomes a wallpaper marked favourite, re-emitted whenever the
        // repository's flow emits.
        fun getFavoriteWallpapers() = favRepository.getFavorites().map { list -> list.map { toWallpaper(it, true) } }
    }

    /**
     * Built on first use, so the Retrofit service is created only when detection is requested.
     */
    private val detectionApi by lazy { RetrofitClient.create(AnimalDetectionApi::class.java) }

    /** Sends the photo at [imageUri] (a file path) for detection. */
    fun analyzeImage(imageUri: Uri?, isPicker: Boolean, onResult: (Resource<AnimalDetectionResponse>) -> Unit) {
        // Clears the last result first; setting value directly requires the main thread.
        detectedAnimal.value = null
        val file = imageUri?.path?.let { File(it) }
        // A null Uri, null path or missing file reports Error without a Loading step.
        if (file == null || !file.exists()) return onResult(Resource.Error("No image"))
        onResult(Resource.Loading)
        // Sends the file as a multipart part named image with a generic image media type.
        val part = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaType()))
        // Unlike the URL variant, this result is neither stored nor posted to detectedAnimal.
        detectionApi.detectImage(part).enqueue(DetectionCallback(onResult))
    }

    /** Asks for the detection of an image the server already holds; the animal found is stored and shown. */
    fun analyzeImageUrl(url: String, onResult: (Resource<AnimalDetectionResponse>) -> Unit) {
        onResult(Resource.Loading)
        // Only the first detected class of a successful response is saved, and errors or empty
        // results save nothing; the save runs in its own coroutine, so detectedAnimal may change
        // after onResult returns.
        detectionApi.detectImageUrl(url).enqueue(DetectionCallback { result ->
            (result as? Resource.Success)?.data?.detectedClasses?.firstOrNull()?.let { saveDetection(it) }
            onResult(result)
        })
    }

    /** The detection the detection screen shows: the one just made, or a stored one opened from the history. */
    val detectedAnimal = MutableLiveData<DetectedClasses?>()

    /** Past detections, newest first (the history pages). */
    fun getDetectionHistory() = detectionDao.getAll()

    /**
     * Posts whatever the DAO returns for this id, replacing the detection shown.
     */
    suspend fun getAnimalById(id: Int) = detectedAnimal.postValue(detectionDao.findById(id))

    private fun saveDetection(detection: DetectedClasses) = viewModelScope.launch(Dispatchers.IO) {
        // Stamped with the current time in milliseconds before it is inserted.
        detection.date = System.currentTimeMillis()
        // The insert's return value, narrowed to Int, becomes the detection's id.
        detection.detectionId = detectionDao.insert(detection).toInt()
        // postValue because this runs on the IO dispatcher.
        detectedAnimal.postValue(detection)
    }

    private class DetectionCallback(private val onResult: (Resource<AnimalDetectionResponse>) -> Unit) : Callback<AnimalDetectionResponse> {
        /**
         * A non-2xx reply reports Error with the HTTP message; a successful body may be null and
         * is still passed as Success.
         */
        override fun onResponse(call: Call<AnimalDetectionResponse>, response: Response<AnimalDetectionResponse>) =
            onResult(if (response.isSuccessful) Resource.Success(response.body()) else Resource.Error(response.message()))

        /**
         * Network or parsing failures report Error with the throwable's message, which can be
         * null.
         */
        override fun onFailure(call: Call<AnimalDetectionResponse>, t: Throwable) = onResult(Resource.Error(t.message))
    }
}
