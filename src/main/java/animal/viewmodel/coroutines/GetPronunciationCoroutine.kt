/*
 * Asks the animals repository for a pronunciation of query, and PronunciationCallback relays
 * success and failure to callback but drops Loading.
 */
package animal.viewmodel.coroutines

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.pronunciation.PronunciationResultHandler

suspend fun getPronunciation(
    viewModel: AnimalViewModel,
    query: String,
    callback: PronunciationResultHandler
) {
    Log.d("checkPronunciations", "getPronunciationviewmodel:2 ")
    viewModel.animalsRepository.getPronunciation(
        query,
        PronunciationCallback(callback)
    )
}
