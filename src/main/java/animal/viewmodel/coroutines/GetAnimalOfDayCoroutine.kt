/*
 * Requests the animal of the day only while AppConfig.animalOfDay is null; otherwise it just logs
 * the cached value.
 */
package animal.viewmodel.coroutines

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.config.AppConfig

suspend fun getAnimalOfDay(vm: AnimalViewModel) {
    Log.i(
        "checkanimalofDay",
        "getAnimalOfDayViewModel222:" + AppConfig.animalOfDay + " "
    )
    if (AppConfig.animalOfDay==null) {
        // AnimalOfDayCallback fills that cache on success.
        vm.animalsRepository.fetchAnimalOfDay( AnimalOfDayCallback)
    }else{
        Log.i(
            "checkanimalofDay",
            "getAnimalOfDayViewModel:" + AppConfig.animalOfDay + " "
        )
    }
}
