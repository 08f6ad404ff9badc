package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.network.AnimalApi
import app.network.ChatbotApi
import app.network.DictionaryApi
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.AnimalRoomDatabase
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import repository.AnimalsRepository
import repository.BreedRepo
import repository.ConversationRepo
import repository.FavRepository
import repository.PetAiRepo
import repository.PetDoctorRepo

/**
 * Builds AnimalViewModel with its real repositories (API services from RetrofitClient, DAOs from
 * AnimalRoomDatabase); every other view model goes to [fallback] (by default the no-argument / Application constructors). The activity returns it as its
 * default factory, so `by viewModels()` / `by activityViewModels()` get the shared instance.
 */
class AnimalViewModelFactory(
    context: Context,
    private val fallback: ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(context.applicationContext as Application),
) : ViewModelProvider.Factory {
    private val app = context.applicationContext

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != AnimalViewModel::class.java) {
            return fallback.create(modelClass)
        }
        val db = AnimalRoomDatabase.getDatabase(app)
        return AnimalViewModel(
            AnimalsRepository(RetrofitClient.create(AnimalApi::class.java), RetrofitClient.create(DictionaryApi::class.java)),
            FavRepository(db.favSoundDao()),
            PetAiRepo(db.petAiDao(), db.petChatDao()),
            BreedRepo(app),
            ConversationRepo(db.petChatDao()),
            PetDoctorRepo(RetrofitClient.create(ChatbotApi::class.java)),
            db.detectionDao(),
        ) as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (modelClass == AnimalViewModel::class.java) create(modelClass) else fallback.create(modelClass, extras)
}
