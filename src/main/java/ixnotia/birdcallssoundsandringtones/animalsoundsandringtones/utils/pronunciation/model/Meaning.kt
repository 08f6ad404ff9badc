/*
 * Serializable meaning record combining a Translation, a Definition, media URLs, a transcription
 * and neighbouring words, with every field nullable.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Meaning(
    val id: String?,
    val translation: Translation?,
    val definition: Definition?,
    @JvmField
    val previousWord:String?,
    @JvmField
    val nextWord:String?,
    val imageUrl: String?,
    @SerialName("transcription")
    val transcription: String?,
    @SerialName("soundUrl")
    val soundUrl: String?,
    @SerialName("partOfSpeechCode")
    val partOfSpeechCode: String?
)
