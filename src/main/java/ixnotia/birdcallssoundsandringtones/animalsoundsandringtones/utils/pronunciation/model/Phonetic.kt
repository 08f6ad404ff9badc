/*
 * Holds a phonetic text and its audio reference, both nullable and null by default.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class Phonetic(
    @SerializedName("text") var text: String? = null,
    @SerializedName("audio") var audio: String? = null
)
