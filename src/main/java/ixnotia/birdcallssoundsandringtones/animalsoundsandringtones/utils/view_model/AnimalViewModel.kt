package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

// Minimal START stand-in so MainActivity builds; the DATA version (with its repositories) replaces it.
class AnimalViewModel : ViewModel() {
    fun loadAllAnimals() {}
    fun startLoading(): Job = viewModelScope.launch { }
}
