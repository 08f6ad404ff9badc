package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import W6.b_2

import kotlinx.serialization.Serializable

@Serializable
data class Phonetic(
    @b_2("text") var text: String? = null,
    @b_2("audio") var audio: String? = null
)
