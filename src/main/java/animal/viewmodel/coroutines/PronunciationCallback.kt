/*
 * Logs every state from the repository's pronunciation lookup and forwards success and failure to
 * the wrapped handler as new states carrying the same value or error.
 */
package animal.viewmodel.coroutines

import android.util.Log
import app.pronunciation.PronunciationResultHandler
import app.pronunciation.PronunciationState

class PronunciationCallback(private val callback: PronunciationResultHandler) :
    Function1<PronunciationState, kotlin.Unit> {
    override fun invoke(state: PronunciationState) {
        Log.d("checkPronunciations", "getPronunciationviewmodel:$state ")
        when (state) {
            is PronunciationState.SuccessResult -> {
                Log.d("checkPronunciations", "getPronunciationviewmodel:${state.value} ")
                callback?.invoke(PronunciationState.SuccessResult(state.value))
            }

            is PronunciationState.FailureResult -> {
                Log.d("checkPronunciations", "getPronunciationviewmodel:${state.error} ")

                callback?.invoke(PronunciationState.FailureResult(state.error))
            }

            // Loading is dropped, so the handler only hears about a finished lookup, either
            // SuccessResult or FailureResult.
            PronunciationState.Loading -> {

            }
        }
    }
}
