/*
 * Serializable record holding one translated text, which may be null.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import kotlinx.serialization.Serializable

@Serializable
data class Translation(
    val text: String?
)
