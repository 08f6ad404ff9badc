/*
 * Receives the animal-of-the-day result from fetchAnimalOfDay and caches it in
 * AppConfig.animalOfDay, and getAnimalOfDay requests a fetch only while that cache is null.
 */
package animal.viewmodel.coroutines

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.AnimalOfDayModel
import app.config.AppConfig
import app.pronunciation.PronunciationState

object AnimalOfDayCallback : Function1<PronunciationState, Unit> {
    override fun invoke(state: PronunciationState) {
        when (state) {
            is PronunciationState.SuccessResult -> {
                Log.i(
                    "checkanimalofDay",
                    "getAnimalOfDayViewModel11:${state.value} "
                )
                // The value must be an AnimalOfDayModel or the cast throws; a failure or Loading
                // leaves the cache unchanged.
                AppConfig.animalOfDay = (state.value as AnimalOfDayModel)
            }

            is PronunciationState.FailureResult -> {
                Log.i(
                    "checkanimalofDay",
                    "getAnimalOfDayViewModel11:Error  "
                )
            }

            PronunciationState.Loading -> {}
        }
    }
}
