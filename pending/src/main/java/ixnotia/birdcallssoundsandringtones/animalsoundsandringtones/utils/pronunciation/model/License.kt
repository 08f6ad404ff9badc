package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import W6.b_2

import kotlinx.serialization.Serializable

@Serializable
data class License(
    @b_2("name") var name: String?,
    @b_2("url") var url: String?,
)
