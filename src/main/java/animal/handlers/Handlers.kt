/*
 * Both handler types take a PronunciationState and return nothing.
 */
package animal.handlers

import app.pronunciation.PronunciationState

typealias AnimalOfDayHandler = (PronunciationState) -> Unit
typealias WordItemsHandler = (PronunciationState) -> Unit
