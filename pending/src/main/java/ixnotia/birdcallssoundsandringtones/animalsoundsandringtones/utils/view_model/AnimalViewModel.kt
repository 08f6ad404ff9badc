package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model

import animal.viewmodel.coroutines.GetAnimalOfDayCoroutine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel

import app.config.AppConfig

import ea.V_2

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
    private val animalsRepository: AnimalsRepository,
    private val favRepository: FavRepository,
    private val petAiRepo: PetAiRepo,
    private val breedRepo: BreedRepo,
    private val conversationRepo: ConversationRepo,
    private val petDoctorRepo: PetDoctorRepo,
) : ViewModel() {

    var pageIndex: Int? = 0
    val loading = MutableLiveData(false)
    var firstLoad = true


    fun loadAllAnimals() {
        // Fetches only while the shared list is empty, so a loaded list is reused.
        if (AppConfig.animalsState.value.isEmpty()) {
            viewModelScope.launch(V_2.b) {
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
        return viewModelScope.launch(V_2.b) {
            GetAnimalOfDayCoroutine(this@AnimalViewModel)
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


}
