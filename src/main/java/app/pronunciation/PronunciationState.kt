package app.pronunciation

/**
 * Result handed to the data callbacks (pronunciation, animal of the day, pet-doctor answer).
 * Not sealed: each receiver handles only the states it cares about.
 */
abstract class PronunciationState {
    class SuccessResult(val value: Any?) : PronunciationState() {
        val data get() = value
    }
    class FailureResult(val error: Throwable) : PronunciationState()
    /** A request is under way; `Loading` is that state under the name most callers use. */
    open class LoadingResult : PronunciationState()
    object Loading : LoadingResult()
    object Idle : PronunciationState()
}

typealias PronunciationResultHandler = (PronunciationState) -> Unit
