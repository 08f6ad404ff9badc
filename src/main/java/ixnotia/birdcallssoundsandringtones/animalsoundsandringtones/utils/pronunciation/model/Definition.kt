/*
 * Serializable definition entry pairing its text with an optional Translation; every field is
 * nullable.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import kotlinx.serialization.Serializable

@Serializable
data class Definition(
    val id: String?,
    val text:String?,
    val translation: Translation?
)
