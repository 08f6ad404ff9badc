package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Minimal START stand-in so MainActivity builds; the DATA version (with its repositories) replaces it.
class AnimalViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == AnimalViewModel::class.java) AnimalViewModel() as T
        else modelClass.getDeclaredConstructor().newInstance()
}
