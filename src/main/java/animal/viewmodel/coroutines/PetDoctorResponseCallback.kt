/*
 * Adapts repository states for a caller's handler and passes on all three: the success value, the
 * failure error and Loading.
 */
package animal.viewmodel.coroutines

import app.pronunciation.PronunciationResultHandler as PetDoctorResponseHandler
import app.pronunciation.PronunciationState

class PetDoctorResponseCallback(private val callback: PetDoctorResponseHandler) :
    Function1<PronunciationState, Unit> {
    override fun invoke(state: PronunciationState) {
        when (state) {
            is PronunciationState.SuccessResult -> {
                // Builds a new SuccessResult carrying the same value rather than passing on the
                // received state object.
                callback.invoke(PronunciationState.SuccessResult(state.value))
            }

            is PronunciationState.FailureResult -> {
                callback.invoke(PronunciationState.FailureResult(state.error))
            }

            // Unlike PronunciationCallback, this forwards Loading to the handler.
            PronunciationState.Loading -> {
                callback.invoke(PronunciationState.Loading)
            }
        }
    }
}
