/*
 * Serializable word entry holding its text, a list of possibly null meanings and optional
 * phonetics.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import kotlinx.serialization.Serializable

/**
 * phonetics defaults to null, so decoding accepts input that omits it.
 */
@Serializable
data class WordItem(
    val id: String?,
    val text: String?,
    val meanings: List<Meaning?>?,
    val phonetics: List<Phonetic>? = null
)
